/*
 * Checks the code lookups and rules of QuestType, ShopType and UserProcessStatus. ofCode finds a
 * constant or returns null for an unknown code, ShopType.filter selects quests by type, and
 * onlyTransferFromCodes lists the statuses a target may be entered from.
 */
package cn.com.cyroza.quest.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EnumsTest {

    @Test
    public void questTypeOfCode() {
        assertSame(QuestType.DIST, QuestType.ofCode(3));
        assertEquals("分销返利", QuestType.ofCode(3).getLabel());
        assertNull(QuestType.ofCode(9));
    }

    @Test
    public void shopTypeOfCodeAndFilter() {
        assertSame(ShopType.XPOP, ShopType.ofCode(2));
        assertNull(ShopType.ofCode(0));
        Quest fellow = quest(QuestType.FELLOW);
        Quest dist = quest(QuestType.DIST);
        Quest merchant = quest(QuestType.MERCHANT);
        List<Quest> quests = Arrays.asList(fellow, dist, null, merchant);
        // VSHOP returns the very same list, null entry included.
        assertSame(quests, ShopType.VSHOP.filter(quests));
        // XPOP keeps the FELLOW and MERCHANT quests and drops the DIST quest and the null entry.
        assertEquals(Arrays.asList(fellow, merchant), ShopType.XPOP.filter(quests));
    }

    @Test
    public void userProcessStatusRules() {
        assertSame(UserProcessStatus.ABORT, UserProcessStatus.ofCode(2));
        assertNull(UserProcessStatus.ofCode(5));
        // ACTIVE may be entered from STANDBY, ABORT or EXPIRED, but not from ACCOMPLISH.
        List<Integer> intoActive = Arrays.asList(UserProcessStatus.ACTIVE.onlyTransferFromCodes());
        for (UserProcessStatus from : new UserProcessStatus[] {UserProcessStatus.STANDBY, UserProcessStatus.ABORT,
                UserProcessStatus.EXPIRED}) {
            assertTrue(intoActive.contains(from.getCode()));
        }
        assertFalse(intoActive.contains(UserProcessStatus.ACCOMPLISH.getCode()));
        // VOID has no source list, so the facade refuses every change into it.
        assertArrayEquals(null, UserProcessStatus.VOID.onlyTransferFromCodes());
    }

    private static Quest quest(QuestType type) {
        Quest quest = new Quest();
        quest.setQuestType(type.getCode());
        return quest;
    }
}
