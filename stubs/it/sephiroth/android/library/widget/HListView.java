package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal list library's HListView (the library is not served here): a
 * scrolling row of the adapter's views; a tap on one is reported to the item click listener with
 * its position and id.
 */
public class HListView extends AdapterView<ListAdapter> {

	private LinearLayout mRow;
	private ListAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mRow.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View mView = adapter.getView(i, null, mRow);
			mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(HListView.this, v, position,
								mAdapter.getItemId(position));
					}
				}
			});
			mRow.addView(mView);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
