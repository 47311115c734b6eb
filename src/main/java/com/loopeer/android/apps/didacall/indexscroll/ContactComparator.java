package com.loopeer.android.apps.didacall.indexscroll;

import com.loopeer.android.apps.didacall.model.Contact;

import java.util.Comparator;

public class ContactComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNames((Contact) lhs, (Contact) rhs);
    }

    /**
     * Contacts are ordered by getPinyin text. Contacts with no pinyin item come first, equal among
     * themselves.
     */
    public int compareNames(Contact name1, Contact name2) {
        if(name1.getPinyinItem() == null || name2.getPinyinItem()== null) {
            return Boolean.compare(name2.getPinyinItem() == null, name1.getPinyinItem() == null);
        } else {
            return name1.getPinyin().compareTo(name2.getPinyin());
        }
    }

}
