/*
 * List adapter base that inflates one row layout per new view and caches that row's widgets in a
 * ViewHolder stored as the view's tag. When no view is recycled, getView inflates getLayout(),
 * exposes a new holder through adapterListener so initViewHolder can fill it from id arrays, and
 * then tags the row; a recycled row reuses its tagged holder. Every call ends in doSomething,
 * where the subclass binds item data. The holder and view fields are overwritten on each getView
 * call and reflect only the row currently being bound.
 */
package com.nordavex.base.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.base.Listener.AdapterListener;

import java.util.List;

public abstract class ModuleAdapter<T> extends BaseAdapter {
    private ModuleAdapter adapter;
    public LayoutInflater inflater;
    public List<T> list;
    public Context context;
    public AdapterListener adapterListener;
    /**
     * Holder of the row most recently passed through getView; read it only inside initViewHolder
     * and doSomething.
     */
    public ModuleAdapter<T>.ViewHolder holder = null;
    public View view;

    public ModuleAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.adapter = this;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        view = convertView;
        if (getLayout() != 0) {
            if (view == null) {
                // Inflating with the parent but without attaching keeps the parent's layout params
                // and leaves adding the row to the list.
                view = inflater.inflate(getLayout(), parent, false);
                holder = new ViewHolder(view);
                adapterListener = holder;
                initViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            doSomething(position, view);
            return view;
        } else {
            return view;
        }
    }
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public abstract int getLayout();

    public abstract void initViewHolder();

    public abstract void doSomething(int position, View view);

    public List<T> getList() {
        return list;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inner class, so each holder belongs to one adapter instance; each init method replaces its
     * array with one view per id, in id order, and an id missing from the row leaves null at that
     * index.
     */
    public class ViewHolder implements AdapterListener {
        private View view;
        public TextView textViews[];
        public Button buttons[];
        public ImageView imageViews[];
        public LinearLayout layouts[];

        public ViewHolder(View view) {
            this.view = view;
        }

        @Override
        public void initTextView(int[] textView) {
            textViews = new TextView[textView.length];
            for (int i = 0, length = textView.length; i < length; i++) {
                textViews[i] = (TextView) view.findViewById(textView[i]);
            }

        }

        @Override
        public void initButton(int[] button) {
            buttons = new Button[button.length];
            for (int i = 0, length = button.length; i < length; i++) {
                buttons[i] = (Button) view.findViewById(button[i]);
            }
        }

        @Override
        public void initImage(int[] image) {
            imageViews = new ImageView[image.length];
            for (int i = 0, length = image.length; i < length; i++) {
                imageViews[i] = (ImageView) view.findViewById(image[i]);
            }
        }

        @Override
        public void initLayout(int[] layout) {
            layouts = new LinearLayout[layout.length];
            for (int i = 0, length = layout.length; i < length; i++) {
                layouts[i] = (LinearLayout) view.findViewById(layout[i]);
            }
        }
    }

}
