package com.tallanix.bhc.common;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts by the initial letter of sortField: "A" to "Z", then "#" for everything else, and by the
 * whole field within a letter.
 */
public abstract class SortHelper<T> {

    public abstract String sortField(T sortModel);

    public void sortByLetter(List<T> list) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                String tag1 = getTag(o1), tag2 = getTag(o2);
                if (!tag1.equals(tag2)) {
                    return "#".equals(tag1) ? 1 : "#".equals(tag2) ? -1 : tag1.compareTo(tag2);
                }
                return collator.compare(sortField(o1).toUpperCase(Locale.US), sortField(o2).toUpperCase(Locale.US));
            }
        });
    }

    /**
     * One tag per item, in list order.
     */
    public List<String> getTags(List<T> list) {
        List<String> tags = new ArrayList<>();
        for (T t : list) {
            tags.add(getTag(t));
        }
        return tags;
    }

    private String getTag(T t) {
        String field = sortField(t);
        String first = field.isEmpty() ? "#" : field.substring(0, 1).toUpperCase(Locale.US);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }
}
