package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * The groups the query selects (MessageViewModel asks for one groupId); read as
 * OrderedGroupsCallable reads them.
 */
public class GroupsCallable extends OrderedGroupsCallable {

    public GroupsCallable(GroupDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }
}
