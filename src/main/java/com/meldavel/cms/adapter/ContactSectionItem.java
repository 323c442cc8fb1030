package com.meldavel.cms.adapter;

import com.meldavel.cms.view.sortlistview.MyContactsInfo;
import com.meldavel.framework.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of the contacts list that ContactsItemAdapter expands into its contacts, kept under letter
 * headers.
 */
public abstract class ContactSectionItem {
    private List<MyContactsInfo> subItems;
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<MyContactsInfo> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<MyContactsInfo> listinfo) {

		// A null or empty list is passed through unchanged, with no headers added.
		if (listinfo == null || listinfo.size() == 0) {
			subItems = listinfo;
			return;
		}


		// "#" entries are sorted after letters
		Collections.sort(listinfo, (lhs, rhs) -> {
			String py1 = PinyinUtil.getInitial(lhs.getName());
			String py2 = PinyinUtil.getInitial(rhs.getName());

			// Any comparison with "#" on the right returns -1, so "#" sorts after letters. Two "#"
			// entries compare as equal.
			if (py2.equals("#")) {
				return py1.equals("#") ? 0 : -1;
			} else if (py1.equals("#")) {
				return 1;
			} else {
				return py1.compareTo(py2);
			}
		});
		String lastHeader = null;
		List newListinfo = new ArrayList();
		// Relies on the sort above: each time the sort letter changes, a header item of itemType 2
		// is inserted, e.g. A,A,B gives [A-header,A,A,B-header,B].
		for (int i = 0; i < listinfo.size(); ++i) {

			String header = PinyinUtil.getInitial(listinfo.get(i).getName());
			if (!header.equals(lastHeader)) {
				lastHeader = header;
				MyContactsInfo info = new MyContactsInfo();
				info.headerText = lastHeader;
				info.isHeader = true;
				info.itemType = 2;
				newListinfo.add(info);
			}
			newListinfo.add(listinfo.get(i));
		}
		subItems = newListinfo;
    }
}
