package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberDaoTest {

    @Test
    public void memberIsKeyedByItsServerIdAndReadsBackAsWritten() {
        DaoSession session = Rows.shopSession("3005");
        DBMemberAccount member = filled(new DBMemberAccount());

        long rowId = session.getMemberAccountDao().insert(member);

        assertEquals(member.getServerId(), rowId);
        assertSameRow(member, Rows.reopened(session).getMemberAccountDao().load(member.getServerId()));
    }
}
