/*
 * Shows one cell per ShipperAuth with its content name and a network image of its URL value. A tap
 * on the cell's layout goes through AuthPicClickListener, which sends that auth's image key to the
 * AuthPicSelectListener set by setListener.
 */
package com.peldenor.haohuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.bean.ShipperAuth;
import com.peldenor.haohuo.net.ImageLoaderHolder;

import java.util.List;

/**选择发货方认证材料界面的适配器*/
public class ShipperAuthAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	AuthPicSelectListener listener;
	
	List<ShipperAuth> auths;
	
	public ShipperAuthAdapter(Context context, List<ShipperAuth> auths){
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.auths = auths;
	}
	
	public void setListener(AuthPicSelectListener listener){
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return auths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ShipperAuth.
		return position;
	} 

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new cell on every call and ignores convertView, so no row view is reused.
		View myView = inflater.inflate(R.layout.role_auth_select_pic_cell, null);
		TextView key = (TextView)myView.findViewById(R.id.id_role_auth_select_key);
		key.setText(auths.get(position).getImageContentName());
		
		RelativeLayout rl = (RelativeLayout)myView.findViewById(R.id.rl_driver_role_auth_select_pic_cell);
		
		ImageLoader loader = ImageLoaderHolder.getImageLoader();
		NetworkImageView img = (NetworkImageView) myView.findViewById(R.id.id_net_image_role_select);
		// The image comes from the shared loader held by ImageLoaderHolder.
		img.setImageUrl(auths.get(position).getImageUrlValue(), loader);
		
		// The listener keeps only the position and reads the auth from the list when tapped.
		rl.setOnClickListener(new AuthPicClickListener(this, position));
		
		return myView;
	}

	
}
