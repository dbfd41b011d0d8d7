/*
 * Builds one ViewPager page per bus path up front. Each page is a row with the path's line names
 * joined by arrows and a 详情 label that reports its page index to the listener. Pages and labels
 * sit in parallel lists in path order, so label i belongs to page i. instantiateItem only attaches
 * a built view and destroyItem only detaches it, so a page keeps its text and click handler while
 * it is off screen.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page per path: its bus lines and a 详情 button. Pages are built once, so getDetailViews holds
 * every page's button.
 */
public class TransPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<>();
	private List<TextView> detailViews = new ArrayList<>();
	private OnDetailToggleListener onDetailToggleListener;

	public TransPagerAdapter(Context context, List<BusPath> paths) {
		for (int i = 0; i < paths.size(); i++) {
			TextView lines = new TextView(context);
			for (BusStep step : paths.get(i).getSteps()) {
				for (RouteBusLineItem line : step.getBusLines()) {
					// The arrow is added only when text is already there, so lines A and B give "A
					// → B", and a path with no bus lines leaves the view empty.
					lines.append((lines.length() == 0 ? "" : " → ") + line.getBusLineName());
				}
			}
			TextView detail = new TextView(context);
			detail.setText("详情");
			LinearLayout page = new LinearLayout(context);
			page.setPadding(32, 32, 32, 32);
			// A width of 0 with weight 1 gives the lines all the space the 详情 label leaves over.
			page.addView(lines, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			page.addView(detail);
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
