/*
 * Checks that the fellowship label depends only on fellowshipType. Setting the label directly has
 * no effect, and the default, 1 and -2 each give their own fixed label.
 */
package cn.com.cyroza.quest.dto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LeaderboardDtoTest {

    @Test
    public void labelFollowsFellowshipType() {
        LeaderboardDto row = new LeaderboardDto();
        row.setFellowshipTypeLabel("ignored");
        assertEquals("我", row.getFellowshipTypeLabel());
        row.setFellowshipType(1);
        assertEquals("关注的人", row.getFellowshipTypeLabel());
        row.setFellowshipType(-2);
        assertEquals("粉丝", row.getFellowshipTypeLabel());
    }
}
