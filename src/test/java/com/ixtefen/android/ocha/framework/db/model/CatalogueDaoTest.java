package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueDaoTest {

    @Test
    public void itemAndCategoryReadBackAsWritten() {
        DaoSession session = Rows.shopSession("3001");
        DBCategory category = filled(new DBCategory());
        DBItem item = filled(new DBItem());
        item.setCategoryId(category.getClientId());

        session.getCategoryDao().insert(category);
        session.getItemDao().insert(item);
        DaoSession reader = Rows.reopened(session);

        assertSameRow(category, reader.getCategoryDao().load(category.getClientId()));
        assertSameRow(item, reader.getItemDao().queryBuilder()
                .where(DBItemDao.Properties.CategoryId.eq(category.getClientId())).unique());
    }
}
