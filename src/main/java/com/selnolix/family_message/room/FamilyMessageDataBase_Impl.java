package com.selnolix.family_message.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyMessage;
import unnamed.TemplateEntity;

/**
 * The family message database as Room's code generator would write it (Room.databaseBuilder loads this
 * class by name): the two tables, and the DAOs' SQL with the values as parameters.
 */
public final class FamilyMessageDataBase_Impl extends FamilyMessageDataBase {
    private static final String HASH = "family_message_v1";
    private static final String MESSAGE_COLUMNS = "`messageId`,`content`,`create_time`,`showTimeState`,`type`,`url`,`path`,`userId`,`deviceId`,`sendState`,`templateId`,`id`";

    private final TemplateDao templateDao = new Templates();
    private final MessageDao messageDao = new Messages();
    private final UserDao userDao = new UserDao() {
    };

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`messageId` TEXT NOT NULL, `content` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `showTimeState` INTEGER NOT NULL, `type` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `userId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `sendState` INTEGER NOT NULL, `templateId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Template` (`templateId` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`templateId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                db.execSQL("DROP TABLE IF EXISTS `Template`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "Message", "Template");
    }

    @Override
    public void clearAllTables() {
        write("DELETE FROM `Message`");
        write("DELETE FROM `Template`");
    }

    @Override
    public TemplateDao getTemplateDao() {
        return templateDao;
    }

    @Override
    public MessageDao getMessageDao() {
        return messageDao;
    }

    @Override
    public UserDao getUserDao() {
        return userDao;
    }

    /** Runs one change in a transaction, so that the LiveData of the table see it. */
    private void write(String sql, Object... args) {
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL(sql, args);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    private final class Templates implements TemplateDao {
        private List<TemplateEntity> read(String sql, Object... args) {
            List<TemplateEntity> list = new ArrayList<>();
            try (Cursor c = query(new SimpleSQLiteQuery(sql, args))) {
                while (c.moveToNext()) {
                    list.add(new TemplateEntity(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
                }
            }
            return list;
        }

        private TemplateEntity first(List<TemplateEntity> list) {
            return list.isEmpty() ? null : list.get(0);
        }

        @Override
        public TemplateEntity getTemplate(int weight) {
            return first(read("SELECT `templateId`,`url`,`path`,`update_time`,`weight` FROM `Template` WHERE `weight` = ? LIMIT 1", weight));
        }

        @Override
        public TemplateEntity getTemplateById(int templateId) {
            return first(read("SELECT `templateId`,`url`,`path`,`update_time`,`weight` FROM `Template` WHERE `templateId` = ?", templateId));
        }

        @Override
        public void setTemplatePathById(int templateId, String path) {
            write("UPDATE `Template` SET `path` = ? WHERE `templateId` = ?", path, templateId);
        }

        @Override
        public void insertAll(List<TemplateEntity> templates) {
            for (TemplateEntity t : templates) {
                write("INSERT OR REPLACE INTO `Template` (`templateId`,`url`,`path`,`update_time`,`weight`) VALUES (?,?,?,?,?)",
                        t.getTemplateId(), t.getUrl(), t.getPath(), t.getUpdate_time(), t.getWeight());
            }
        }

        @Override
        public LiveData<List<TemplateEntity>> getAllTemplates() {
            return getInvalidationTracker().createLiveData(new String[]{"Template"}, false,
                    () -> read("SELECT `templateId`,`url`,`path`,`update_time`,`weight` FROM `Template` ORDER BY `weight`"));
        }
    }

    private final class Messages implements MessageDao {
        private List<FamilyMessage> read(String sql, Object... args) {
            List<FamilyMessage> list = new ArrayList<>();
            try (Cursor c = query(new SimpleSQLiteQuery(sql, args))) {
                while (c.moveToNext()) {
                    FamilyMessage m = new FamilyMessage(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getInt(4),
                            c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9), c.getInt(10));
                    m.setId(c.getInt(11));
                    list.add(m);
                }
            }
            return list;
        }

        @Override
        public void insert(FamilyMessage m) {
            write("INSERT OR REPLACE INTO `Message` (" + MESSAGE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                    m.getMessageId(), m.getContent(), m.getCreate_time(), m.getShowTimeState(), m.getType(), m.getUrl(),
                    m.getPath(), m.getUserId(), m.getDeviceId(), m.getSendState(), m.getTemplateId(),
                    m.getId() == 0 ? null : m.getId());
        }

        @Override
        public void insertAll(List<FamilyMessage> messages) {
            for (FamilyMessage m : messages) {
                insert(m);
            }
        }

        @Override
        public void delete(FamilyMessage m) {
            write("DELETE FROM `Message` WHERE `id` = ?", m.getId());
        }

        @Override
        public void setMessageIdAndSendStateByCreateTime(long createTime, String messageId, int templateId, int sendState) {
            write("UPDATE `Message` SET `messageId` = ?, `templateId` = ?, `sendState` = ? WHERE `create_time` = ?",
                    messageId, templateId, sendState, createTime);
        }

        @Override
        public void deleteMessageByCreateTime(long createTime) {
            write("DELETE FROM `Message` WHERE `create_time` = ?", createTime);
        }

        @Override
        public void deleteMessageByDeviceId(String deviceId) {
            write("DELETE FROM `Message` WHERE `deviceId` = ?", deviceId);
        }

        @Override
        public LiveData<List<FamilyMessage>> getMessagesByUserAndDeviceId(String userId, String deviceId) {
            return getInvalidationTracker().createLiveData(new String[]{"Message"}, false,
                    () -> read("SELECT " + MESSAGE_COLUMNS + " FROM `Message` WHERE `userId` = ? AND `deviceId` = ? ORDER BY `create_time`",
                            userId, deviceId));
        }
    }
}
