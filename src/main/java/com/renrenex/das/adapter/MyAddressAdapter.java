/*
 * Binds a list of AddressInfo entries to rows showing a name, an address line (optionally prefixed
 * by a position name) and a phone number. Add, edit and delete taps go to the hosting context when
 * it implements AddNewAddressListener. getCount records in hasContent whether there are rows, and
 * doSomething reads that flag to show or hide the content area, so getCount has to run before rows
 * are bound, as a ListView does. The isSelect, selectAddress and selectedItem state changes what
 * each row shows, so callers set it through the setters and then rebind.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.modal.AddressInfo;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;

import java.util.List;

public class MyAddressAdapter extends ModuleAdapter<AddressInfo>{

    /**
     * When true, rows hide the edit icon's container, show the select icon's container and draw
     * each row's mark from selectedItem. When false, both icon containers are hidden.
     */
    private boolean isSelect = false;
    /**
     * Holds the constructor's context cast to the callback type. It stays null when the context
     * does not implement AddNewAddressListener, and then every tap handler below does nothing.
     */
    private AddNewAddressListener listener;
    /**
     * Shows layouts[4] on every row when true and hides it when false.
     */
    private boolean selectAddress = false;
    /**
     * Written by getCount and read by doSomething and isHasContent. It is false for a null or
     * empty list.
     */
    private boolean hasContent = false;


    /**
     * Tap callbacks. The positions passed are the row indexes captured when the row was last
     * bound.
     */
    public interface AddNewAddressListener{
        void addButtonClick();

        void deleteButtonClick(int position);

        void editButtonClick(int position);
    }


    /**
     * Holds one selection flag per row, indexed by position. setSelectedItem and reset replace the
     * whole array rather than changing it.
     */
    private boolean[] selectedItem;

    public MyAddressAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
        isSelect = false;
        // Any exception from the cast, such as a ClassCastException, leaves listener null instead
        // of failing construction. The list itself must be non-null, because its size is read just
        // below.
        try{
            listener = (AddNewAddressListener) context;
        }catch (Exception e){
            listener = null;
        }
        // One flag per row, sized from the list at construction. If rows are added later, call
        // reset() or the selectedItem[position] read below goes out of bounds.
        selectedItem = new boolean[list.size()];
    }

    @Override
    public int getCount() {
        // A list of 3 returns 3 and sets hasContent to true. A null or empty list returns 0 and
        // sets it to false.
        if(list != null && list.size() != 0){
            hasContent = true;
            return list.size();
        }else{
            hasContent = false;
            return 0;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.my_address_item;
    }

    @Override
    public void doSomething(final int position, View v) {
        if(list != null && list.size() > 0){
            holder.textViews[0].setText(list.get(position).getAddress_name());
            String addressName = "";
            // Position name "A" and address "B" give "A / B". A null position name gives just "B".
            addressName = addressName+(list.get(position).getPosition_name()==null?"":list.get(position).getPosition_name()+" / ");
            addressName = addressName+list.get(position).getAddress_address();
            holder.textViews[1].setText(addressName);
            holder.textViews[2].setText(list.get(position).getAddress_tel());
        }

        if(hasContent){
            holder.layouts[1].setVisibility(View.VISIBLE);
            // The icon containers are changed only when their parent is a LinearLayout. The
            // add-address layout is hidden in both modes.
            if(isSelect){
                ViewParent view = holder.imageViews[0].getParent();
                if(view instanceof LinearLayout){
                    ((LinearLayout)view).setVisibility(View.GONE);
                }
                ViewParent selectParent = holder.imageViews[1].getParent();
                if(selectParent instanceof LinearLayout){
                    ((LinearLayout)selectParent).setVisibility(View.VISIBLE);
                }
                // selectedItem must be at least as long as the list, or this read throws for the
                // last rows.
                if(selectedItem[position]){
                    holder.imageViews[1].setImageDrawable(context.getResources().getDrawable(R.mipmap.selected));
                }else{
                    holder.imageViews[1].setImageDrawable(context.getResources().getDrawable(R.mipmap.unselected));
                }
                holder.layouts[0].setVisibility(View.GONE);
            }else{
                ViewParent view = holder.imageViews[0].getParent();
                if(view instanceof LinearLayout){
                    ((LinearLayout)view).setVisibility(View.GONE);
                }
                ViewParent selectParent = holder.imageViews[1].getParent();
                if(selectParent instanceof LinearLayout){
                    ((LinearLayout)selectParent).setVisibility(View.GONE);
                }
                if(position == getList().size() - 1){
                    holder.layouts[0].setVisibility(View.GONE);
                }else{
                    holder.layouts[0].setVisibility(View.GONE);
                }
            }

            // Each handler captures the final position, so a tap reports the index the row had
            // when it was bound. Both the edit icon and layouts[3] call editButtonClick.
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.editButtonClick(position);
                    }
                }
            });
            holder.layouts[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.e("delete");
                    if(listener != null){
                        listener.deleteButtonClick(position);
                    }
                }
            });
            holder.layouts[3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.e("edit");
                    if(listener != null){
                        listener.editButtonClick(position);
                    }
                }
            });

        }else{
            // With no content only the content area is hidden. The add-address handler below is
            // still attached.
            holder.layouts[1].setVisibility(View.GONE);
        }
        if(selectAddress){
            holder.layouts[4].setVisibility(View.VISIBLE);
        }else{
            holder.layouts[4].setVisibility(View.GONE);
        }
        // Attached on every bind regardless of hasContent, so the add button works on an empty
        // list.
        holder.layouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.addButtonClick();
                }
            }
        });


    }

    public void setSelectAddress(boolean value){
        selectAddress = value;
    }

    public void setIsSelect(boolean value){
        isSelect = value;
    }

    public boolean isSelect(){
        return isSelect;
    }

    /**
     * Stores the given array as is. Its length must cover the list size before rows are bound in
     * select mode.
     */
    public void setSelectedItem(boolean[] value){
        selectedItem = value;
    }

    /**
     * Returns the live array, so a caller that changes its entries changes what the next bind
     * shows.
     */
    public boolean[] getSelectedItem(){
        return selectedItem;
    }

    /**
     * Clears every mark and sizes the array to the current list, for example after rows were added
     * or removed.
     */
    public void reset(){
        selectedItem = null;
        selectedItem = new boolean[getList().size()];
    }

    @Override
    public void initViewHolder() {
        if(adapterListener != null){
            // Each array's order gives the holder index that doSomething uses. For example,
            // layouts[2] is the delete area and layouts[4] is the select layout.
            adapterListener.initImage(new int[]{R.id.editIcon,R.id.selectIcon});
            adapterListener.initTextView(new int[]{R.id.itemText1,R.id.itemText2,R.id.itemText3});
            adapterListener.initLayout(new int[]{R.id.addAddressLayout,R.id.contentLayout,R.id.deleteAddress,R.id.editAddress,R.id.selectLayout});
        }

    }

    /**
     * Reflects the most recent getCount call, not the list at the moment of this call.
     */
    public boolean isHasContent(){
        return hasContent;
    }

}
