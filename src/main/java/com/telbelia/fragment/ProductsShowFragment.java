/*
 * Shows a products screen: onCreateView inflates the layout, binds its views with ButterKnife and
 * sets the title, and onActivityCreated then puts a ProductsItemsShowFragment into the fl_content
 * container. Clicks on three views go through myOnclick, which starts the service info, products
 * manager or search activity. The manager screen is reached only when the saved login flag is set;
 * otherwise the login screen opens instead.
 */
package com.telbelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.R;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.ProductsManagerActivity;
import com.telbelia.activity.ProductsSearchActivity;
import com.telbelia.activity.ServiceInfoActivity;
import com.telbelia.utils.SharedPreferencesUtils;

public class ProductsShowFragment extends Fragment{
	@BindView(R.id.tv_title)TextView tv_title;
	@BindView(R.id.rl_go_next)RelativeLayout rl_go_next;

	/**
	 * Taken from getFragmentManager, so the child list fragment is managed by the host's manager
	 * rather than a child manager of this fragment.
	 */
	private FragmentManager fragmentManager;
	private ProductsItemsShowFragment productsItemsShowFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_pro_show,container,false);
		//绑定当前fragment
    ButterKnife.bind(this,mView);

		tv_title.setText(R.string.home_bar_show_pd);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView has returned this fragment's view, once the host activity is
		// created, so the transaction below has a view hierarchy to place the list into.
		initProFragment();
	}

	private void initProFragment(){
		//初始化fragment
		fragmentManager = getFragmentManager();
		FragmentTransaction transition = fragmentManager.beginTransaction();
		// A new list fragment is built each time this runs, and the field keeps a reference to the
		// latest one.
		productsItemsShowFragment = new ProductsItemsShowFragment();
		//写入填充数据
		Bundle bundle = new Bundle();
		// Arguments are set before the transaction adds the fragment; the value goes in as a
		// String under the INFO_TYPE key.
		bundle.putString("INFO_TYPE","2222");
		productsItemsShowFragment.setArguments(bundle);
		// replace removes any fragment already in fl_content, so running this again after the
		// activity is recreated swaps the list instead of stacking a second copy.
		transition.replace(R.id.fl_content,productsItemsShowFragment);
		transition.commit();
	}

	@OnClick({R.id.rl_go_next,R.id.tv_go_pro_manager,R.id.rl_goto_search})
	void myOnclick(View v){
		// The ids here are the three listed in the OnClick annotation, which the view binding
		// wires to this method; any other id falls through to default and does nothing.
		switch (v.getId()){
			case R.id.rl_go_next:
				// Passes service_type as the int 0 to the service info screen.
				startActivity(new Intent(getActivity(),ServiceInfoActivity.class)
						.putExtra("service_type",0));
				break;
			case R.id.tv_go_pro_manager:
				//判断是否登录
				if(!SharedPreferencesUtils.getInstance(getActivity()).isLogined()){
					// A logged-out user gets the login screen, and this break skips opening the
					// manager screen.
					startActivity(new Intent(getActivity(),LoginActivity.class));
					break;
				}
				startActivity(new Intent(getActivity(), ProductsManagerActivity.class));
				break;
			case R.id.rl_goto_search:
				startActivity(new Intent(getActivity(),ProductsSearchActivity.class));
				break;
			default:break;
		}
	}
}
