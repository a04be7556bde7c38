/*
 * Keeps two in-node queues of hashtable put/remove operations and ships them to an active-active
 * partner node in size-limited batches, and applies batches received from that partner. Tables
 * must first be registered with addHashtable. Operations on persistent timed tables go to a
 * store-and-forward queue, operations on other registered tables go to an online queue only while
 * the manager is operational, and operations on unregistered tables are dropped.
 * syncHashtablesToPartner drains both queues into ActiveActiveHashtableSyncMsg messages through
 * the inner message builder. syncHashtableOperationsFromPartner decodes such a message and replays
 * each operation through the abstract updateHashtable.
 */
package belvidor.realtime.banred.hashtablestate;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import belvidor.realtime.sdk.eventrecorder.EventRecorder;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.message.bitmap.HashtableMessage;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.TimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.XSoftwareFailure;

public abstract class AHashtableManager
{
	// --------------------------------------------------------------------------
	public static final String _PUT    = "P";
	public static final String _REMOVE = "R";
	// --------------------------------------------------------------------------
	private List<HashtableSyncOperation> online_ops            = new LinkedList<HashtableSyncOperation>();
	/**
	 * Operations on tables registered as persistent timed; they are queued whether or not the
	 * manager is operational.
	 */
	private List<HashtableSyncOperation> store_and_forward_ops = new LinkedList<HashtableSyncOperation>();
	/**
	 * A name added to both sets behaves as persistent, because addOperation checks this set first.
	 */
	private Set<String>                  persistent_timed_hashtables = new HashSet<String>();
	private Set<String>                  other_hashtables            = new HashSet<String>();
	/**
	 * Gates only the online queue and addHashtableContent; store-and-forward queuing ignores it.
	 */
	private boolean                      is_operational       = false;
	// --------------------------------------------------------------------------

	// --------------------------------------------------------------------------
	public AHashtableManager(InterchangeContext ic)
		throws Exception
	{
	}

	/**
	 * Registration must happen before operations for the table are added, because addOperation
	 * silently ignores unknown table names.
	 */
	public void addHashtable(String hashtable_name, boolean is_persistent_timed_hashtable)
	{
		if(is_persistent_timed_hashtable){
			persistent_timed_hashtables.add(hashtable_name);
		} else {
			other_hashtables.add(hashtable_name);
		}
	}

	/**
	 * The value may be null; it is stored as is and sent in the values field.
	 */
	public void addPutOperation(String hashtable_name, String key, String value)
	{
		addOperation(new HashtableSyncOperation(hashtable_name, key, value, true));
	}

	// --------------------------------------------------------------------------
	public void addRemoveOperation(String hashtable_name, String key)
	{
		addOperation(new HashtableSyncOperation(hashtable_name, key, null, false));
	}

	// --------------------------------------------------------------------------
	private void addOperation(HashtableSyncOperation op)
	{
		// Routing order: persistent tables first, then other registered tables; a table in neither
		// set produces no queued operation.
		if(persistent_timed_hashtables.contains(op.getTableName()))
		{
			store_and_forward_ops.add(op);
		} else if(other_hashtables.contains(op.getTableName()))
		{
			// While not operational, online operations are discarded rather than held for later.
			if(!is_operational)
			{
				return;
			}
			online_ops.add(op);
		}
	}

	// --------------------------------------------------------------------------
	public void setOperational(boolean is_operational)
	{
		this.is_operational = is_operational;
		if (!is_operational)
		{
			// Clearing keeps operations gathered before the outage from being sent after operation
			// resumes.
			online_ops.clear();
		}
	}

	// --------------------------------------------------------------------------
	public boolean getOperational()
	{
		return is_operational;
	}

	// --------------------------------------------------------------------------
	public void addHashtableContent(String hashtable_name, Hashtable hashtable)
	{
		// A full-table snapshot is queued only while operational, even for persistent tables.
		if(!is_operational){
			return;
		}

		// Every key and value is cast to String, so a table holding other types throws
		// ClassCastException partway through, leaving earlier entries queued.
		Enumeration keys = hashtable.keys();
		String key       = null;
        while (keys.hasMoreElements())
	    {
        	key = (String)keys.nextElement();
            // Each entry becomes a separate put, so the table must already be registered or every
            // entry is dropped.
            addPutOperation(hashtable_name, key, (String)hashtable.get(key));
        } // end while
	}

	// --------------------------------------------------------------------------
	public void addHashtableContent(String hashtable_name, TimedHashtable hashtable)
	{
		// Same snapshot logic as the Hashtable overload, reading through TimedHashtable's keys and
		// get.
		if(!is_operational){
			return;
		}

		Enumeration keys = hashtable.keys();
		String key       = null;
        while (keys.hasMoreElements())
	    {
        	key = (String)keys.nextElement();
            addPutOperation(hashtable_name, key, (String)hashtable.get(key));
        } // end while
	}

	// --------------------------------------------------------------------------
	public void syncHashtablesToPartner(AInterchangeDriverEnvironment interchange, Action action)
		throws Exception
	{
		// With no partner there is nothing to send, so both queues are emptied to stop them
		// growing.
		if(!interchange.isActiveActive()) // if single instance of node driver then no synchronization is needed
		{
			online_ops.clear();
			store_and_forward_ops.clear();
			return;
		}
		// Online operations are sent before store-and-forward ones, and the two queues are never
		// mixed in one message.
		syncHashtablesOpsToPartner(interchange, action, true, online_ops);
		syncHashtablesOpsToPartner(interchange, action, false, store_and_forward_ops);
	}

	// --------------------------------------------------------------------------
	private void syncHashtablesOpsToPartner(AInterchangeDriverEnvironment interchange, Action action, boolean online, List<HashtableSyncOperation> ops)
		throws Exception
	{
		// The batch limit depends on the flag: 1000 operations for online, 10 for
		// store-and-forward.
		HashtableSyncMessageConstructor intermediate_sync_msg = new HashtableSyncMessageConstructor(online);
		for(HashtableSyncOperation sync_operation:ops) // loop through all operation which have to be communicated to the partner
		{
			// A refused operation closes the current batch. For example, with the online limit the
			// 1001st operation is refused, the first 1000 are sent, and the 1001st starts a new
			// batch.
			if(!intermediate_sync_msg.addOperation(sync_operation))
			{
				if(intermediate_sync_msg.getCount()>0)
				{
					action.putMsgToActiveActivePartner(intermediate_sync_msg.toActiveActiveHashtableSyncMsg(interchange));
				}

				intermediate_sync_msg = new HashtableSyncMessageConstructor(online);
				// Refusal by an empty batch means this one operation alone pushes a field to
				// FIELD_LENGTH; it is recorded as a software failure and skipped.
				if(!intermediate_sync_msg.addOperation(sync_operation))
				{
					EventRecorder.recordEvent(new XSoftwareFailure("Hashtable synchronization message size exceeded for hashtable '" + sync_operation.getTableName() + "' " +
							  "(key length is " + sync_operation.key.length() + " " +
							  "and value length is " + (sync_operation.value == null ? 0 : sync_operation.value.length()) + "). " +
					          "This is software failure condition - the hashtable has not been synchronized."));

				} // end if

			} // end if
		} // end for

		// Reached only if no send threw; on an exception the list keeps all its operations,
		// including those already sent in earlier batches.
		ops.clear();

		// Sends the final partial batch; an empty queue sends nothing.
		if(intermediate_sync_msg.getCount()>0){
			action.putMsgToActiveActivePartner(intermediate_sync_msg.toActiveActiveHashtableSyncMsg(interchange));
		}
	}

	// --------------------------------------------------------------------------
	public void syncHashtableOperationsFromPartner(ActiveActiveHashtableSyncMsg msg)
		throws XBelvidor
	{
		// The constructor decodes fields 105 to 108 and reads the operation count that was stored
		// in the names field.
		HashtableSyncMessageConstructor aa_msg = new HashtableSyncMessageConstructor(msg);
		int operation_count                    = aa_msg.getCount();
		String operation_id                    = null;

		// Ids run from "1" to the count, matching the numbering addOperation assigns when building
		// the message.
		for(int i=1;i<=operation_count;i++) // loop through all operations received from the partner
		{
			operation_id        = Integer.toString(i);
			HashtableSyncOperation operation = aa_msg.getOperation(operation_id);
			updateHashtable(operation);
		} // end for
	}

	// --------------------------------------------------------------------------
	public abstract Object updateHashtable(String hashtable_name, String key, String value, String operation);
	
	// --------------------------------------------------------------------------
	private void updateHashtable(HashtableSyncOperation operation)
	{
		// Passes the operation as "P" or "R" so subclasses receive the same codes that travel in
		// the message.
		updateHashtable(operation.getTableName(), operation.getKey(), operation.getValue(), operation.getOperationString());
	}
	
	// --------------------------------------------------------------------------
	private static void convertFromPipeDelimitedFormat(AHashtableManager manager, String field_105_names, String field_106_keys, String field_107_values, String field_108_operations)
	{
        // The four strings are read in parallel, one token per operation. StringTokenizer skips
        // empty tokens, so an empty field between pipes shifts the later tokens out of line.
        StringTokenizer hashtable_name_token = new StringTokenizer(field_105_names, "|", false);
        StringTokenizer key_token = new StringTokenizer(field_106_keys, "|", false);
        StringTokenizer value_token = new StringTokenizer(field_107_values, "|", false);
        StringTokenizer operation_token = new StringTokenizer(field_108_operations, "|", false);
        
    	String hashtable_name = null;
    	String key            = null;
    	String value          = null;
    	String operation      = null;

    	// Set before queuing, because registered non-persistent tables otherwise drop every
    	// operation.
    	manager.setOperational(true);

        // Stops at the shortest list, so extra tokens in any of the four strings are ignored.
        while((hashtable_name_token.hasMoreTokens()) &&
       		  (key_token.hasMoreTokens())            &&
       		  (value_token.hasMoreTokens())          &&
       		  (operation_token.hasMoreTokens()))
        {
        	hashtable_name = hashtable_name_token.nextToken();
        	key            = key_token.nextToken();
        	value          = value_token.nextToken();
        	operation      = operation_token.nextToken();

            // The marker string stands for a null value, which a plain token cannot carry.
            value = ("null_value_in_hashtable".equals(value) ? null : value);
            
            // Registering each name as non-persistent sends these operations to the online queue.
            manager.addHashtable(hashtable_name, false);
            
        	// Any operation token other than "P" is treated as a remove.
        	if(operation.equals(_PUT)){
            	manager.addPutOperation(hashtable_name, key, value);
        	} else {
            	manager.addRemoveOperation(hashtable_name, key);
        	} // end if

        } // end while
	}
	
	// --------------------------------------------------------------------------
	public static void main(String[] args)
		throws Exception
	{
	}

	// **************************************************************************************************************************************************
	// INTERNAL
	// **************************************************************************************************************************************************

	// **************************************************************************************************************************************************
	private class HashtableSyncMessageConstructor
	{
		// --------------------------------------------------------------------------
		// Internal Members
		// --------------------------------------------------------------------------
	    public HashtableMessage hashtable_names      = new HashtableMessage();
	    /**
	     * Together with hashtable_names, these maps hold one entry per operation under the ids
	     * "1", "2" and so on, and each becomes one message field; hashtable_names also carries
	     * COUNT_KEY.
	     */
	    public HashtableMessage hashtable_keys       = new HashtableMessage();
	    public HashtableMessage hashtable_values     = new HashtableMessage();
	    public HashtableMessage hashtable_operations = new HashtableMessage();

	    // --------------------------------------------------------------------------
		// Private Members
		// --------------------------------------------------------------------------
	    private int operation_count = 0;

	    // --------------------------------------------------------------------------
		// Static Members
		// --------------------------------------------------------------------------
	    private static final String COUNT_KEY = "hashtable_sync_operations_count_key";

	    // --------------------------------------------------------------------------
	    private final boolean send_online;
	    /**
	     * Cap on operations per message, fixed by the one-argument constructor.
	     */
	    private final int max_operations;

	    // --------------------------------------------------------------------------
		// Constructor
		// --------------------------------------------------------------------------
	    public HashtableSyncMessageConstructor(ActiveActiveHashtableSyncMsg msg)
	    	throws XBelvidor
	    {
	    	// Inbound messages take the online limit unless flagged store-and-forward.
	    	this(!msg.isStoreAndForwardMessage());
	    	hashtable_names.fromMsgString(msg.getField(ActiveActiveHashtableSyncMsg.Bit._105_HASHTABLE_NAMES));
	    	hashtable_keys.fromMsgString(msg.getField(ActiveActiveHashtableSyncMsg.Bit._106_HASHTABLE_KEYS));
	    	hashtable_values.fromMsgString(msg.getField(ActiveActiveHashtableSyncMsg.Bit._107_HASHTABLE_VALUES));
	    	hashtable_operations.fromMsgString(msg.getField(ActiveActiveHashtableSyncMsg.Bit._108_HASHTABLE_OPERATIONS));
	    	// Throws NumberFormatException if the names field lacks the count entry.
	    	operation_count = Integer.parseInt(hashtable_names.get(COUNT_KEY));
	    }

	    // --------------------------------------------------------------------------
		// Constructor
		// --------------------------------------------------------------------------
	    public HashtableSyncMessageConstructor(boolean online)
	    {
	    	// A store-and-forward batch holds at most 10 operations, an online batch at most 1000.
	    	max_operations = (online ? 1000 : 10);
	    	send_online    = online;
	    }

	    // --------------------------------------------------------------------------
	    public int getCount()
	    {
	    	return operation_count;
	    }

	    // --------------------------------------------------------------------------
	    private void setCount(int count)
	    {
	    	// The count is mirrored into the names map so that it travels in field 105 to the
	    	// partner.
	    	operation_count = count;
	        String count_value = Integer.toString(operation_count);
	        hashtable_names.put(COUNT_KEY, count_value);
	    }

	    // --------------------------------------------------------------------------
	    private void remove(String type_name)
	    {
	        // An empty batch has nothing to remove, so the count never goes below zero.
	        if (operation_count <= 0)
	        {
	            return;
	        }

	        // Only ever called with the id just added, so ids stay contiguous from 1 to the count.
	        setCount(operation_count-1);

	        hashtable_names.remove(type_name);
	        hashtable_keys.remove(type_name);
	        hashtable_values.remove(type_name);
	        hashtable_operations.remove(type_name);
	    }

	    // --------------------------------------------------------------------------
	    public boolean addOperation(HashtableSyncOperation sync_operation)
	    {
	        if(operation_count>=max_operations){
	            return false;
	        }

	        // The new id equals the incremented count; with three operations held, the next one
	        // gets id "4".
	        setCount(operation_count+1);
	        String operation_id = Integer.toString(operation_count);

	        hashtable_names.put(operation_id, sync_operation.getTableName());
	        hashtable_keys.put(operation_id, sync_operation.getKey());
	        hashtable_values.put(operation_id, sync_operation.getValue());
	        hashtable_operations.put(operation_id, sync_operation.getOperationString());

	        // The field is serialized again after each addition and checked against FIELD_LENGTH.
	        // On overflow the operation is rolled back and refused, so the batch can be sent
	        // without it.
	        if (hashtable_names.toMsgString().length() >= ActiveActiveHashtableSyncMsg.FIELD_LENGTH)
	        {
	            remove(operation_id);
	            return false;
	        } // end if

	        if (hashtable_keys.toMsgString().length() >= ActiveActiveHashtableSyncMsg.FIELD_LENGTH)
	        {
	            remove(operation_id);
	            return false;
	        } // end if

	        if (hashtable_values.toMsgString().length() >= ActiveActiveHashtableSyncMsg.FIELD_LENGTH)
	        {
	        	remove(operation_id);
	            return false;
	        } // end if

	        if (hashtable_operations.toMsgString().length() >= ActiveActiveHashtableSyncMsg.FIELD_LENGTH)
	        {
	        	remove(operation_id);
	            return false;
	        } // end if

	        return true;
	    }

	    // --------------------------------------------------------------------------
	    public ActiveActiveHashtableSyncMsg toActiveActiveHashtableSyncMsg(AInterchangeDriverEnvironment interchange)
	        throws XBelvidor
	    {
	        // The interchange name becomes field 7, the entity id of the message.
	        String entity_id = interchange.getName();
	        if (entity_id == null)
	        {
	            throw new XSoftwareFailure("Entity ID cannot be null in this context.");
	        }

	        ActiveActiveHashtableSyncMsg aa_hashtable_sync_msg = new ActiveActiveHashtableSyncMsg();
	        aa_hashtable_sync_msg.putMsgType(ActiveActiveHashtableSyncMsg.MsgType._0042_HASHTABLE_SYNC);
	        // The store-and-forward flag is the inverse of the online flag chosen for this batch.
	        aa_hashtable_sync_msg.setStoreAndForwardStatus(!send_online);
	        aa_hashtable_sync_msg.putField(7, entity_id);

	        hashtable_names.toMsgString();
	        aa_hashtable_sync_msg.putField(ActiveActiveHashtableSyncMsg.Bit._105_HASHTABLE_NAMES, hashtable_names.toMsgString());

	        hashtable_keys.toMsgString();
	        aa_hashtable_sync_msg.putField(ActiveActiveHashtableSyncMsg.Bit._106_HASHTABLE_KEYS, hashtable_keys.toMsgString());

	        hashtable_values.toMsgString();
	        aa_hashtable_sync_msg.putField(ActiveActiveHashtableSyncMsg.Bit._107_HASHTABLE_VALUES, hashtable_values.toMsgString());

	        aa_hashtable_sync_msg.putField(ActiveActiveHashtableSyncMsg.Bit._108_HASHTABLE_OPERATIONS, hashtable_operations.toMsgString());

	        return aa_hashtable_sync_msg;
	    }

	    // --------------------------------------------------------------------------
	    public HashtableSyncOperation getOperation(String operation_id)
	    {
	    	// Looks up all four fields under the same id that addOperation assigned.
	    	String table     = hashtable_names.get(operation_id);
        	String key       = hashtable_keys.get(operation_id);
        	String value     = hashtable_values.get(operation_id);
        	String operation = hashtable_operations.get(operation_id);

        	// A missing value is allowed, since removes and null puts carry none; a missing table,
        	// key or operation yields null.
        	if ((key == null) || (operation == null) || (table == null)){
        		return null;
        	}
	    	// Only "P" rebuilds a put; any other code rebuilds a remove.
	    	return new HashtableSyncOperation(table, key, value, operation.equals(_PUT));
	    }
	}

	// **************************************************************************************************************************************************
	private class HashtableSyncOperation
	{
		// --------------------------------------------------------------------------
		// Internal Members
		// --------------------------------------------------------------------------
		private final String table;
		private final String key;
		private final String value;
		/**
		 * True for a put, false for a remove; no other operation kind exists.
		 */
		private final boolean put_operation;

		// --------------------------------------------------------------------------
		// Constructor
		// --------------------------------------------------------------------------
		public HashtableSyncOperation(String table, String key, String value, boolean put_operation)
		{
			this.table         = table;
			this.key           = key;
			this.value         = value;
			this.put_operation = put_operation;
		}

		// --------------------------------------------------------------------------
		public String getKey()
		{
			return key;
		}

		// --------------------------------------------------------------------------
		public String getValue() 
		{
			return value;
		}

		// --------------------------------------------------------------------------
		public String getTableName()
		{
			return table;
		}

		// --------------------------------------------------------------------------
		public String getOperationString()
		{
			// Converts the flag back to the wire code written into field 108.
			return (put_operation ? _PUT : _REMOVE);
		}
	}
}
