/*
 * Feeds a sticky-header list of Gravida rows grouped by each item's letter, and answers
 * fast-scroll section queries. refresh stores a list, then restore scans it into section start
 * positions and the letters at those starts. getHeaderId, getSectionForPosition and
 * getPositionForSection all read those arrays. Items with the same letter must already sit next to
 * each other, because a section starts wherever the letter changes. clear or refresh must run
 * before any section method, since the section arrays are null after construction.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.Gravida;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.view.stickylistheaders.StickyListHeadersAdapter;
import com.meldavel.library.http.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GravidaListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private LayoutInflater mInflater;
	private List<Gravida> mGravidas;
	/**
	 * Ascending position of the first item of each section, kept parallel to mSectionsLetters.
	 */
	private int[] mSectionIndices;
	private Character[] mSectionsLetters;

	public GravidaListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mGravidas = new ArrayList<Gravida>();
	}

	/**
	 * Reads the letter at each section start, so for letters A,A,B,C,C the starts [0,2,3] give
	 * [A,B,C]; mSectionIndices must be built first.
	 */
	private Character[] getStartingLetters() {
		int size = mSectionIndices.length;
		Character[] letters = new Character[size];
		for (int i = 0; i < size; i++) {
			letters[i] = mGravidas.get(mSectionIndices[i]).getLetter();
		}
		return letters;
	}

	/**
	 * Item 0 always starts a section, and a new one starts whenever an item's letter differs from
	 * the previous one: A,A,B,C,C yields [0,2,3], while A,B,A opens a third section for the second
	 * A. It reads item 0, so the list must be non-empty, which restore checks.
	 */
	private int[] getSectionIndices() {
		int size = mGravidas.size();
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		char lastFirstLetter = mGravidas.get(0).getLetter();
		sectionIndices.add(0);
		for (int i = 1; i < size; i++) {
			if (mGravidas.get(i).getLetter() != lastFirstLetter) {
				lastFirstLetter = mGravidas.get(i).getLetter();
				sectionIndices.add(i);
			}
		}
		int[] indices = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			indices[i] = sectionIndices.get(i);
		}
		return indices;
	}

	@Override
	public int getCount() {
		return mGravidas.size();
	}

	@Override
	public Object getItem(int position) {
		return mGravidas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.lv_listitem_gravida, parent, false);
			holder.quantityText = (TextView) convertView.findViewById(R.id.tv_gravidalist_item_untreated_data_quantity);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_gravidalist_item_gravida_info);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_gravidalist_item_gravida_id);
			holder.weeksText = (TextView) convertView.findViewById(R.id.tv_gravidalist_item_gravida_weeks);
			holder.stateImage = (ImageView) convertView.findViewById(R.id.iv_gravidalist_gravida_state);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		Gravida gravida = mGravidas.get(position);
		String gravidaName = gravida.getGravidaName();
		holder.nameText.setText(gravidaName);
		holder.idText.setText("(" + gravida.getGravidaId() + ")");
		String gestationAge = CommonUtils.gestationAgeNow(DateUtil
				.parseDate(gravida.getDueDate()));
		holder.weeksText.setText(gestationAge);
		// The count badge is shown only for positive counts, and visibility is set in both
		// branches because rows are recycled.
		if (gravida.getNum() > 0) {
			holder.quantityText.setVisibility(View.VISIBLE);
			holder.quantityText.setText(String.valueOf(gravida.getNum()));
		} else {
			holder.quantityText.setVisibility(View.GONE);
		}
		// State strings "0", "1" and "2" select green, yellow and red backgrounds; any other value
		// hides the icon.
		String state = gravida.getGravidaState();
		if (state.equals("0")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_green);
		} else if (state.equals("1")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_yellow);
		} else if (state.equals("2")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_red);
		} else {
			holder.stateImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ItemViewHolder {
		TextView nameText;
		TextView quantityText;
		TextView idText;
		TextView weeksText;
		ImageView stateImage;
	}

	class HeaderViewHolder {
		TextView headerText;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.stickylistheaders_listitem_header, parent, false);
			holder.headerText = (TextView) convertView.findViewById(R.id.tv_stickylistheaders_header_text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// header text is the item's index letter
		char headerChar = mGravidas.get(position).getLetter();
		holder.headerText.setText(String.valueOf(headerChar));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the letter's char code, e.g. 'A' gives 65, so adjacent rows with the
		// same letter share one sticky header.
		return (long) mGravidas.get(position).getLetter();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Out-of-range section numbers are clamped to the first or last section, e.g. 5 with
		// starts [0,2,3] returns 3.
		if (sectionIndex >= mSectionIndices.length) {
			sectionIndex = mSectionIndices.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return mSectionIndices[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first section start beyond the position and returns the section before it:
		// with starts [0,2,3], position 2 stops at i=2 and returns 1, while position 4 falls
		// through to the last section, 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionsLetters;
	}

	/**
	 * Maps a position to the first position of its section, e.g. 4 with starts [0,2,3] gives 3.
	 */
	public int getSectionStart(int position) {
		return getPositionForSection(getSectionForPosition(position));
	}

	/**
	 * Linear search over section starts; returns the start of the first section with this letter,
	 * or -1 when no section has it.
	 */
	public int getPositionForAlphabet(char letter) {
		int size = mSectionIndices.length;
		for (int i = 0; i < size; i++) {
			if (letter == mGravidas.get(mSectionIndices[i]).getLetter()) {
				return mSectionIndices[i];
			}
		}
		return -1;
	}

	/**
	 * The arrays are set to empty rather than null, so section queries on an empty adapter see
	 * zero sections.
	 */
	public void clear() {
		mSectionIndices = new int[0];
		mSectionsLetters = new Character[0];
		mGravidas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Sections are rebuilt only for a non-empty list; otherwise the arrays stay as they were,
	 * which after clear means empty.
	 */
	public void restore() {
		if (mGravidas.size() > 0) {
			mSectionIndices = getSectionIndices();
			mSectionsLetters = getStartingLetters();
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list by reference without copying. clear empties the list held before,
	 * then restore builds sections from the new one.
	 */
	public void refresh(List<Gravida> gravidas) {
		clear();
		mGravidas = gravidas;
		restore();
	}

	/**
	 * Updates every item with this id, not just the first, storing the state as a decimal string
	 * so getView's "0"/"1"/"2" checks match.
	 */
	public void refreshState(int gravidaId, int state) {
		for (Gravida gravida : mGravidas) {
			if (gravidaId == gravida.getGravidaId()) {
				gravida.setGravidaState(String.valueOf(state));
			}
		}
		notifyDataSetChanged();
	}

}
