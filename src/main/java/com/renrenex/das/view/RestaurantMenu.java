/*
 * A three-option filter bar for discount, speed and dinner, inflated from restaurant_menu and
 * added as this layout's child. The options are toggles, and at most one is on at a time. A tap
 * flips the tapped option, clears the other two, repaints all three, and then reports the tapped
 * view id and its new state to the MenuListener. The listener is the hosting Context.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.nordavex.base.view.UyTextView;

public class RestaurantMenu extends LinearLayout implements View.OnClickListener{

    private LinearLayout dinnerLayout,discountLayout,speedLayout,view;
    private Context context;
    /**
     * Index 0 is discount, 1 is speed and 2 is dinner. All start false, and initView does not run
     * before the first tap, so the layout's own look shows until then.
     */
    private boolean[] states = new boolean[3];

    public MenuListener menuListener;

    public RestaurantMenu(Context context) {
        this(context, null);
    }

    public RestaurantMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestaurantMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast throws ClassCastException when the context does not implement MenuListener, so
        // the view cannot be created in such a context.
        menuListener = (MenuListener) context;
        init();
    }

    protected void init(){
        view = getLayoutView();
        discountLayout = (LinearLayout) view.findViewById(R.id.discount);
        discountLayout.setOnClickListener(this);
        speedLayout = (LinearLayout)view.findViewById(R.id.speed);
        speedLayout.setOnClickListener(this);
        dinnerLayout = (LinearLayout)view.findViewById(R.id.dinner);
        dinnerLayout.setOnClickListener(this);

        // The layout was inflated without a parent, so its root layout attributes are dropped;
        // these params make it fill this view instead.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.discount:
            // State changes only when a listener is set, so the bar stays unchanged without one.
            if (menuListener != null){
                changeItemState(0);
                initView();
                menuListener.itemChange(view.getId(), states[0]);
            }
            break;
        case R.id.speed:
            if (menuListener != null){
                changeItemState(1);
                initView();
                menuListener.itemChange(view.getId(), states[1]);
            }
            break;
        case R.id.dinner:
            if (menuListener != null){
                changeItemState(2);
                initView();
                menuListener.itemChange(view.getId(), states[2]);
            }
            break;
        }
    }

    protected void initView() {
        // Every option is repainted, not just the tapped one, so the previously selected option is
        // also switched off on screen.
        for (int i = 0; i < states.length; i++){
            // A selected option shows its image and uses base_color text; an unselected one hides
            // the image with GONE and uses line_color text.
            if (states[i]){
                switch (i){
                    case 0:
                        discountLayout.findViewById(R.id.discount_img).setVisibility(VISIBLE);
                        ((UyTextView)discountLayout.findViewById(R.id.discount_text)).setTextColor(context.getResources().getColor(R.color.base_color));
                        break;
                    case 1:
                        speedLayout.findViewById(R.id.speed_img).setVisibility(VISIBLE);
                        ((UyTextView)speedLayout.findViewById(R.id.speed_text)).setTextColor(context.getResources().getColor(R.color.base_color));
                        break;
                    case 2:
                        dinnerLayout.findViewById(R.id.dinner_img).setVisibility(VISIBLE);
                        ((UyTextView)dinnerLayout.findViewById(R.id.dinner_text)).setTextColor(context.getResources().getColor(R.color.base_color));
                        break;
                }
            } else {
                switch (i){
                    case 0:
                        discountLayout.findViewById(R.id.discount_img).setVisibility(GONE);
                        ((UyTextView)discountLayout.findViewById(R.id.discount_text)).setTextColor(context.getResources().getColor(R.color.line_color));
                        break;
                    case 1:
                        speedLayout.findViewById(R.id.speed_img).setVisibility(GONE);
                        ((UyTextView)speedLayout.findViewById(R.id.speed_text)).setTextColor(context.getResources().getColor(R.color.line_color));
                        break;
                    case 2:
                        dinnerLayout.findViewById(R.id.dinner_img).setVisibility(GONE);
                        ((UyTextView)dinnerLayout.findViewById(R.id.dinner_text)).setTextColor(context.getResources().getColor(R.color.line_color));
                        break;
                }
            }
        }
    }

    private void changeItemState(int position) {
        // For example, from {true, false, false} a tap on speed gives {false, true, false}, and a
        // second tap on speed gives all false. Positions other than 0 to 2 change nothing.
        switch (position){
            case 0:
                states[0] = ! states[0];
                states[1] = false;
                states[2]= false;
                break;
            case 1:
                states[0] = false;
                states[1] = !states[1];
                states[2] = false;
                break;
            case 2:
                states[0] = false;
                states[1] = false;
                states[2] = !states[2];
                break;
        }
    }

    public View getLayout(){
        return view;
    }

    /**
     * A subclass may override this to supply another layout, but that layout must still contain
     * the discount, speed and dinner ids and their img and text children.
     */
    protected LinearLayout getLayoutView() {
        return (LinearLayout) LayoutInflater.from(context).inflate(R.layout.restaurant_menu, null);
    }

    public interface MenuListener{
        void itemChange(int id, boolean state);
    }



}
