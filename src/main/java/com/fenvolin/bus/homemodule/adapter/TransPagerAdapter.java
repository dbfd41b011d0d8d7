package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.bus.homemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page per path, showing its bus lines and a 详情 button. The pages are built once, so every
 * page's button stays in getDetailViews.
 */
public class TransPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<>();
	private List<TextView> detailViews = new ArrayList<>();
	private OnDetailToggleListener onDetailToggleListener;

	public TransPagerAdapter(Context context, List<BusPath> paths) {
		for (int i = 0; i < paths.size(); i++) {
			View page = LayoutInflater.from(context).inflate(R.layout.item_trans_pager, null);
			String lines = "";
			for (BusStep step : paths.get(i).getSteps()) {
				for (RouteBusLineItem line : step.getBusLines()) {
					lines += (lines.isEmpty() ? "" : " → ") + line.getBusLineName();
				}
			}
			((TextView) page.findViewById(R.id.trans_bus_lines)).setText(lines);
			TextView detail = (TextView) page.findViewById(R.id.trans_detail);
			final int position = i;
			detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDetailToggleListener != null) {
						onDetailToggleListener.onDetailToggle(position);
					}
				}
			});
			pages.add(page);
			detailViews.add(detail);
		}
	}

	public void setOnDetailToggleListener(OnDetailToggleListener listener) {
		onDetailToggleListener = listener;
	}

	public List<TextView> getDetailViews() {
		return detailViews;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnDetailToggleListener {
		void onDetailToggle(int position);
	}
}
