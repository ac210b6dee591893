/*
 * Derives the usual cursor navigation and position tests from three primitives, moveToPosition,
 * getPosition and getCount, so an implementation need only supply those.
 */
package unnamed;

public final class CursorDefaults {

    public static boolean moveToFirst(PositionCursor cursor) {
        return cursor.moveToPosition(0);
    }

    public static boolean moveToLast(PositionCursor cursor) {
        // On an empty cursor this asks for position -1.
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    public static boolean moveToNext(PositionCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(PositionCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }

    public static boolean isFirst(PositionCursor cursor) {
        // The count check keeps an empty cursor at position 0 from counting as first.
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    public static boolean isLast(PositionCursor cursor) {
        int count = cursor.getCount();
        return cursor.getPosition() == count - 1 && count != 0;
    }

    public static boolean isBeforeFirst(PositionCursor cursor) {
        // An empty cursor counts as both before first and after last, whatever its position.
        if (cursor.getCount() == 0) {
            return true;
        }
        return cursor.getPosition() == -1;
    }

    public static boolean isAfterLast(PositionCursor cursor) {
        if (cursor.getCount() == 0) {
            return true;
        }
        // E.g. with count 3, position 3 gives true, while position 2 is the last row.
        return cursor.getPosition() == cursor.getCount();
    }
}
