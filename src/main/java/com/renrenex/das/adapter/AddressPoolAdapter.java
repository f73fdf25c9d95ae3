/*
 * Lists AddressPool.Address entries as two-line rows showing a name and a host name. The language
 * is chosen once, by the flag given to the constructor. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.modal.AddressPool;

import java.util.List;

public class AddressPoolAdapter extends BaseAdapter {

	private final List<AddressPool.Address> mdata;
	/**
	 * Language flag, compared with UY_RESULT and CH_RESULT on each bind; it is final, so it stays
	 * fixed for the adapter's life.
	 */
	private final int mlanFlag;
	private final Context mcontext;
	public AddressPoolAdapter(Context context,List<AddressPool.Address> data,int l_flag){
		mcontext = context;
		mdata = data;
		 mlanFlag = l_flag;
	}
	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Both text views are marked selected only once, when the row is inflated; recycled rows
		// keep that state without repeating the call.
		if(convertView==null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.address_list, null);
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
			textView1.setSelected(true);
			textView2.setSelected(true);
			vh = new ViewHolder(textView1,textView2);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		// Flag 0 shows the uy name and host name, and flag 1 the ch ones. Any other value sets
		// neither, so the row keeps whatever text the recycled view already had.
		if(mlanFlag == AddressPoolAdapter.UY_RESULT){
			vh.titleTxt.setText(mdata.get(position).getAddress_name_uy());
			vh.descreption.setText(mdata.get(position).getAddress_host_name_uy());
		}
		if(mlanFlag == AddressPoolAdapter.CH_RESULT){
			vh.titleTxt.setText(mdata.get(position).getAddress_name_ch());
			vh.descreption.setText(mdata.get(position).getAddress_host_name_ch());
		}
		
		return convertView;
	}
	public class ViewHolder{
		private TextView titleTxt;
		private final TextView descreption;
		
		public ViewHolder(TextView textView1,TextView textView2){
			this.titleTxt =textView1;
			this.descreption =textView2;
		}

	}
	/**
	 * Accepted values for the constructor's l_flag argument.
	 */
	public static final int UY_RESULT = 0;
	public static final int CH_RESULT = 1;
	
	
	
}
