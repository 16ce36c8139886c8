/*
 * Keeps league table records ordered by position: each add re-sorts the whole list, so index reads
 * through getRecord see ascending positions.
 */
package eu.galrilia.hckosice.datamodel;

import eu.galrilia.hckosice.core.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeagueTable implements Constants{

    private List<LeagueTableRecord> table = new ArrayList<>();

    public LeagueTable() {
    }

    /**
     * Sorting on every insert costs a full sort per add; Collections.sort is stable, so records
     * with equal positions keep their insertion order.
     */
    public void addTableRecord(LeagueTableRecord rec) {
        table.add(rec);
        Collections.sort(table,new MyComparator());
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getTableSize() - 1.
     */
    public LeagueTableRecord getRecord(int index) {
        return table.get(index);
    }

    public int getTableSize() {
        return table.size();
    }

    class MyComparator implements Comparator<LeagueTableRecord> {
        @Override
        public int compare(LeagueTableRecord a, LeagueTableRecord b) {
            // Orders records by ascending table position
            return a.getPosition() - b.getPosition();
        }
    }
}
