package com.loopeer.android.apps.didacall.indexscroll;

import android.widget.SectionIndexer;

import com.loopeer.android.apps.didacall.model.Contact;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps list positions to the '#' and A–Z sections. The binary searches below need the list grouped
 * in section order, so that start positions ascend.
 */
public class ContactSectionIndexer implements SectionIndexer {

    private static final String OTHER_SECTION = "#";
    private static final String[] SECTIONS = { OTHER_SECTION, "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private int[] sectionStartPositions;
    private Map<Integer, Integer> positionToSection;
    private static int DEFAULT_INDEX = 0;

    private final int itemCount;

    public ContactSectionIndexer(final List<Contact> friends) {
        itemCount = friends.size();
        buildIndex(friends);
    }

    public String getSectionTitle(final String friendName) {
        int sectionIndex = getSectionIndex(friendName);
        return SECTIONS[sectionIndex];
    }

    /**
     * A null or blank name, or one not starting with a letter A–Z in either case, falls into '#'
     * at index 0.
     */
    public int getSectionIndex(final String friendName) {
        if (friendName == null) {
            return DEFAULT_INDEX;
        }

        String trimedName = friendName.trim();
        if (trimedName.length() == 0) {
            return DEFAULT_INDEX;
        }

        String firstLetter = String.valueOf(trimedName.charAt(0));

        firstLetter = firstLetter.toUpperCase();
        for (int i = 0, size = SECTIONS.length; i < size; i++) {
            if (SECTIONS[i].equals(firstLetter)) {
                return i;
            }
        }
        return DEFAULT_INDEX;
    }

    /**
     * The first pass records where each section first appears. positionToSection holds only those
     * first positions.
     */
    public void buildIndex(final List<Contact> friends) {
        positionToSection = new HashMap<>();
        final int size = SECTIONS.length;
        sectionStartPositions = new int[size];
        Arrays.fill(sectionStartPositions, -1);
        int position = 0;
        for (final Contact friend : friends) {
            final int sectionIndex = getSectionIndex(friend.getPinyin());

            if (sectionStartPositions[sectionIndex] == -1) {
                sectionStartPositions[sectionIndex] = position;
                positionToSection.put(position, sectionIndex);
            }

            position++;
        }

        // Empty sections take the start of the preceding section, so jumping to one lands on the
        // earlier group. For example, [0, -1, 3] becomes [0, 0, 3]. Leading empty sections get 0.
        int nearestSectionStartPosition = 0;

        for (int i = 0; i < size; i++) {
            if (sectionStartPositions[i] == -1) {
                sectionStartPositions[i] = nearestSectionStartPosition;
            }
            nearestSectionStartPosition = sectionStartPositions[i];
        }
    }

    /**
     * Returns null for any position that does not begin a section.
     */
    public Integer getSectionOfPosition(final int position) {
        return positionToSection == null ? null : positionToSection.get(position);
    }

    @Override
    public int getPositionForSection(final int section) {
        if (section < 0 || section >= SECTIONS.length) {
            return -1;
        }

        return sectionStartPositions[section];
    }

    @Override
    public int getSectionForPosition(final int position) {
        if (position < 0 || position >= itemCount) {
            return -1;
        }

        int index = Arrays.binarySearch(sectionStartPositions, position);

        /*
         * Consider this example: section positions are 0, 3, 5; the supplied
         * position is 4. The section corresponding to position 4 starts at
         * position 3, so the expected return value is 1. Binary search will not
         * find 4 in the sections array. The value returned by binarySearch will
         * be the negated value that would be inserted in the sections array
         * into the 2nd position (index 1). We therefore need to subtract 2 to
         * get the section index. Empty sections share the start of another one,
         * so the section that really starts there comes from positionToSection.
         */
        return positionToSection.get(sectionStartPositions[index >= 0 ? index : -index - 2]);
    }

    @Override
    public Object[] getSections() {
        return SECTIONS;
    }

    /**
     * True for any position some section starts at, including starts shared by empty sections.
     */
    public boolean isSectionStart(final int position) {
        final int index = Arrays.binarySearch(sectionStartPositions, position);
        return index > -1;
    }
}
