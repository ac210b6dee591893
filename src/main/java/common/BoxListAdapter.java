package common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import java.util.List;

/**
 * The box tools' rows: an icon and a title each; the first row (one-key accelerate) also shows the
 * TV's free memory in the colour BoxFragment picks for it.
 */
public class BoxListAdapter extends BaseAdapter {
	private List<String> titles;
	private List<Drawable> icons;
	private final LayoutInflater inflater;
	private String currentMem;
	private int memColor;

	public BoxListAdapter(List<String> titles, List<Drawable> icons, Context context) {
		this.titles = titles;
		this.icons = icons;
		this.inflater = LayoutInflater.from(context);
	}

	public void setDate(List<String> titles, List<Drawable> icons) {
		this.titles = titles;
		this.icons = icons;
	}

	public void setCurrentMem(String memText, int color) {
		this.currentMem = memText;
		this.memColor = color;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.box_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.box_name_listview)).setText(titles.get(position));
		((ImageView) convertView.findViewById(R.id.box_icon_listview)).setImageDrawable(icons.get(position));
		TextView mem = (TextView) convertView.findViewById(R.id.box_mem_listview);
		if (position == 0 && currentMem != null) {
			mem.setText(currentMem);
			mem.setTextColor(memColor);
			mem.setVisibility(View.VISIBLE);
		} else {
			mem.setVisibility(View.GONE);
		}
		return convertView;
	}
}
