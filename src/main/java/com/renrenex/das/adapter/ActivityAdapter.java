/*
 * Binds a list of ActivityInfo posts into rows. Each row shows the shop name and icon, a title, a
 * fixed time label, an image grid, and a like count with a thumb icon. Rows are recycled through a
 * HolderView kept in each view's tag, so every field and listener is set again on each bind. Taps
 * go to the optional ZanInterface: the like area reports the post id and row index, and the whole
 * row reports its index. Tapping a grid image builds full URLs, stores them in Constants.SHOW_URLS
 * and opens PicViewerActivity at the tapped index.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.jeancsanchez.photoviewslider.PhotosViewSlider;

import com.renrenex.das.R;
import com.renrenex.das.act.PicViewerActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ActivityInfo;
import com.renrenex.das.view.NineGridViewLayout;
import com.squareup.picasso.Picasso;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityInfo> list;
    /**
     * Optional callback for row taps; while it is null, taps on the like area and on the row do
     * nothing.
     */
    private ZanInterface zanInterface;
    private PhotosViewSlider photosViewSlider;


    public void setPhotosViewSlider(PhotosViewSlider photosViewSlider) {
        this.photosViewSlider = photosViewSlider;
    }

    public void setZanInterface(ZanInterface zanInterface) {
        this.zanInterface = zanInterface;
    }

    public ActivityAdapter(Context context, List<ActivityInfo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        // A row is inflated only when no recycled view is given. Its child views are looked up
        // once and stored in the tag, and later binds read them back from there.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_item,null);
            holderView = new HolderView((ImageView) view.findViewById(R.id.iconImg),
                    (TextView) view.findViewById(R.id.nameTxt),
                    (TextView) view.findViewById(R.id.titleTxt),
                    (TextView) view.findViewById(R.id.timeTxt),
                    (NineGridViewLayout) view.findViewById(R.id.nineGrid),
                    (TextView) view.findViewById(R.id.zanCountTxt),
                    (LinearLayout) view.findViewById(R.id.zanLayout),
                    (ImageView) view.findViewById(R.id.thumbImg),
                    (LinearLayout) view.findViewById((R.id.allLayout)),
                    (PhotosViewSlider) view.findViewById(R.id.photoviewSlider));
            view.setTag(holderView);
        }else{
            holderView = (HolderView) view.getTag();
        }

        holderView.nameTxt.setText(list.get(i).getShop().getShop_name());
        holderView.titleTxt.setText(list.get(i).getTitle());
        holderView.gridViewLayout.setUrlList(list.get(i).getImgUrls());
        // Adding "" turns the count into text, so setText gets a string and does not treat an int
        // argument as a resource id.
        holderView.zanCountTxt.setText(list.get(i).getZanCount()+"");
        // The thumb image follows the post's liked flag. Both branches set it because a recycled
        // row may still show the other state.
        if (list.get(i).getZan()){
            holderView.thumbImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.thumb_light));
        }else{
            holderView.thumbImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.thumbs));
        }
        // Listeners are replaced on every bind so they capture this row's i, not the index the
        // recycled view showed before.
        holderView.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("zan click");
                if (zanInterface!=null){
                    // The id is sent as text along with the row index; for example, post id 42 in
                    // row 3 gives zanClick("42", 3).
                    zanInterface.zanClick(list.get(i).getId()+"",i);
                }
            }
        });
        holderView.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zanInterface!=null){
                    zanInterface.allClick(i);
                }

            }
        });
        holderView.gridViewLayout.setNineGridInterface(new NineGridViewLayout.NineGridInterface() {
            @Override
            public void clickImg(int position, String url, List<String> listUrl) {

                // Each image name gets the fixed upload base URL as a prefix, and the order is
                // kept. Two names give two full URLs, so the tapped position still points at the
                // same image.
                List<String> imgsUrl = new ArrayList<>();
                for (String imStr:listUrl){
                    imgsUrl.add("http://admin.foodshop.example/uploads/"+imStr);
                }
                // The URL list is handed over through a static field, not the intent; only the
                // start index travels, as the "position" extra.
                Constants.SHOW_URLS = imgsUrl;
                Intent intent = new Intent(context, PicViewerActivity.class);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        // Every row gets the same fixed label; no time is read from the post.
        holderView.timeTxt.setText("6 \u0645\u0649\u0646\u06c7\u062a \u0626\u0626\u0644\u06af\u0649\u0631\u0649");
        // The shop icon URL is a fixed image host base plus the shop's small picture path.
        Picasso.with(context).load("https://cdn.foodshop.example/"+list.get(i).getShop().getShop_pic_small()).into(holderView.iconImg);
        return view;
    }

    /**
     * Holds a row's child views; one is created per inflated row and stored as that row's tag.
     */
    class HolderView{
        protected ImageView iconImg;
        protected TextView nameTxt;
        protected TextView titleTxt;
        protected TextView timeTxt;

        public HolderView(ImageView iconImg, TextView nameTxt, TextView titleTxt, TextView timeTxt,
                          NineGridViewLayout gridViewLayout, TextView zanCountTxt,
                          LinearLayout zanLayout, ImageView thumbImg, LinearLayout allLayout,
                          PhotosViewSlider photosViewSlider) {
            this.iconImg = iconImg;
            this.nameTxt = nameTxt;
            this.titleTxt = titleTxt;
            this.timeTxt = timeTxt;
            this.gridViewLayout = gridViewLayout;
            this.zanCountTxt = zanCountTxt;
            this.zanLayout = zanLayout;
            this.thumbImg = thumbImg;
            this.allLayout = allLayout;
            this.photosViewSlider = photosViewSlider;
        }

        private NineGridViewLayout gridViewLayout;
        private TextView zanCountTxt;
        private LinearLayout zanLayout;
        private ImageView thumbImg;
        private LinearLayout allLayout;
        private PhotosViewSlider photosViewSlider;

    }

    /**
     * Callback for row taps: zanClick gets the post id as text plus the row index, and allClick
     * gets only the index.
     */
    public interface ZanInterface{
        public void zanClick(String id ,int postion);
        public void allClick(int position);
    }
}
