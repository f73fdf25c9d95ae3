/*
 * Connects a GridView, found inside a given view, to a GridViewAdapter over GridInfo items with
 * the given type, and passes item taps on as positions to a GridOnClick callback. All setup runs
 * in the constructor, so the view must already contain R.id.mGridView by then.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renrenex.das.R;
import com.renrenex.das.entity.GridInfo;

import java.util.List;

public class GridViewManager {
    private Context context;
    private View view;
    private GridView gridView;
    private List<GridInfo> list;
    private GridViewAdapter adapter;

    private GridOnClick gridOnClick;

    public GridViewManager(Context context, View view, List<GridInfo> list,int gridType ,final GridOnClick gridOnClick) {
        this.context = context;
        this.view = view;
        this.list = list;
        this.gridOnClick = gridOnClick;
        init(gridType);
    }

    private void init(int gridType) {
        gridView = (GridView) view.findViewById(R.id.mGridView);
        adapter = new GridViewAdapter(context, list);
        adapter.setType(gridType);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        // The callback field is read when a tap happens, so a later setGridOnClick replaces it. A
        // null callback makes taps do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (GridViewManager.this.gridOnClick != null)
                    GridViewManager.this.gridOnClick.gridClick(i);
            }
        });
    }

    public void setGridOnClick(GridOnClick gridOnClick) {
        this.gridOnClick = gridOnClick;
    }

    public interface GridOnClick {
        public void gridClick(int position);
    }
}
