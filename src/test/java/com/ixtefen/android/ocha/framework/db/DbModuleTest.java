package com.ixtefen.android.ocha.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbModuleTest {

    @Test
    public void opensTheMainChainStoreAndSlaveDatabasesWithEveryTable() {
        Application app = RuntimeEnvironment.getApplication();
        DbModule module = new DbModule(app, "2001", "chain-2001");

        SQLiteDatabase main = module.provideDatabase(app);
        assertEquals(57, main.getVersion());
        assertHasEveryTable(new StandardDatabase(main));
        assertHasEveryTable(new StandardDatabase(module.provideChainStoreDatabase(app)));
        assertHasEveryTable(module.getSlaveDatabaseHolder().getDaoSession().getDatabase());
        assertTrue(app.getDatabasePath("2001_Slave").isFile());
        assertTrue(app.getDatabasePath("chain-2001").isFile());
    }

    @Test
    public void rebuildsTheTablesOfADatabaseFromAnOlderSchema() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("2002");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"DBCART\" (\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL)");
        old.setVersion(56);
        old.close();

        SQLiteDatabase db = new DbModule(app, "2002", "chain-2002").provideDatabase(app);

        assertEquals(57, db.getVersion());
        assertHasEveryTable(new StandardDatabase(db));
        Cursor cart = db.query("DBCART", null, null, null, null, null, null);
        assertEquals(new OchaDaoMaster(db).newSession().getCartDao().getAllColumns().length, cart.getColumnCount());
        cart.close();
    }

    @Test
    public void keepsTheHostCartsOfADatabaseFromAnOlderSchema() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("2003");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"DBHOST_CART\" (\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL, \"HOST_ID\" INTEGER NOT NULL,"
                + " \"NAME\" TEXT, \"DEVICE_ID\" INTEGER NOT NULL, \"PRINTING_COUNT\" INTEGER NOT NULL,"
                + " \"APP_TYPE\" INTEGER NOT NULL, \"CART_MEMBER_CID\" TEXT)");
        old.execSQL("INSERT INTO \"DBHOST_CART\" VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {"cart-1", 4, "Table 4", 88, 2, 1, "member-1"});
        old.execSQL("CREATE TABLE \"DBHOST_CART_DISCOUNT\" (\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL, \"CART_ID\" TEXT,"
                + " \"UID\" INTEGER NOT NULL, \"DEVICE_ID\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO \"DBHOST_CART_DISCOUNT\" VALUES (?, ?, ?, ?)", new Object[] {"discount-1", "cart-1", 31, 88});
        old.setVersion(50);
        old.close();

        SQLiteDatabase db = new DbModule(app, "2003", "chain-2003").provideDatabase(app);

        assertEquals(57, db.getVersion());
        Cursor cart = db.rawQuery("SELECT HOST_ID, NAME, DEVICE_ID, PRINTING_COUNT, APP_TYPE, CART_MEMBER_CID, QUEUE_NUMBER, PROVIDER"
                + " FROM DBHOST_CART WHERE CLIENT_ID = ?", new String[] {"cart-1"});
        assertTrue(cart.moveToFirst());
        assertEquals(4, cart.getLong(0));
        assertEquals("Table 4", cart.getString(1));
        assertEquals(88, cart.getLong(2));
        assertEquals(2, cart.getInt(3));
        assertEquals(1, cart.getInt(4));
        assertEquals("member-1", cart.getString(5));
        assertEquals(0, cart.getInt(6));
        assertEquals(0, cart.getInt(7));
        cart.close();
        Cursor discount = db.rawQuery("SELECT CART_ID, UID, DEVICE_ID FROM DBHOST_CART_DISCOUNT WHERE CLIENT_ID = ?",
                new String[] {"discount-1"});
        assertTrue(discount.moveToFirst());
        assertEquals("cart-1", discount.getString(0));
        assertEquals(31, discount.getLong(1));
        assertEquals(88, discount.getLong(2));
        discount.close();
    }

    private static void assertHasEveryTable(Database db) {
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        Collection<AbstractDao<?, ?>> daos = new OchaDaoMaster(db).newSession().getAllDaos();
        assertEquals(60, daos.size());
        for (AbstractDao<?, ?> dao : daos) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }
}
