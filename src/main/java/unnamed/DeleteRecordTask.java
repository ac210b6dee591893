/*
 * Deletes one row from the "ral" table through the database inherited from BaseDbTask, binding
 * recordId as the id argument.
 */
package unnamed;

import android.content.ContentValues;

public class DeleteRecordTask extends BaseDbTask
{
    public final long recordId;
    
    public DeleteRecordTask(final RecordDatabase owner, final ContentValues contentValues, final long recordId) {
        super(contentValues);
        this.recordId = recordId;
    }
    
    @Override
    public void onExecute() {
        this.database.delete("ral", "id=?", new String[] { String.valueOf(this.recordId) });
    }
}
