package belvidor.realtime.banred;

/**
 * Provides functionality to store Objects and remove them after a specified time has passed.
 * This class is NOT thread safe.
 */

class ExpiryList 
{
	/**
	 * The first entry is always a placeholder whose object has already been handed out, or is null
	 * initially; the list is empty when first equals current.
	 */
	private ExpiryListEntry first_expiry_list_entry;
	private ExpiryListEntry current_expiry_list_entry;
	
	public ExpiryList
	()
	{
		// Both pointers start at one placeholder, so an empty list never needs a null check.
		first_expiry_list_entry = current_expiry_list_entry = new ExpiryListEntry(null);
	}

	/**
	 * Add an Object to be placed on the expiry list. The date and time it
	 * is added is automatically set
	 * @param object The object to be placed on the list
	 */
	public void add
	(
		Object object
	)
	{
		// Appends after the newest entry and timestamps it now; entries stay in insertion order,
		// so the oldest is always next after first.
		current_expiry_list_entry = current_expiry_list_entry.newEntry(object);		
	}
	
	/**
	 * Remove the oldest Object on the Expiry List if it was added to the list more
	 * than expiry_time ms ago.
	 * @param expiry_time The time, in milliseconds, to wait before removing the object
	 * from the list.
	 * @return The oldest Object if it is time to remove it or null if the list is empty
	 * or it is not yet time to remove the oldest entry.
	 */
	public Object remove
	(
		long expiry_time	
	)
	{
		Object ret = null;

		if(first_expiry_list_entry != current_expiry_list_entry)
		{
			// The first entry is a placeholder; the oldest object is held by the entry after it.
			ExpiryListEntry oldest_entry = first_expiry_list_entry.getNextEntry();
			// Strictly older than expiry_time ms. Only one entry is released per call, so callers
			// loop to drain several.
			if(oldest_entry.getDateTime() < (System.currentTimeMillis() - expiry_time))
			{
				ret = oldest_entry.getData();
				// The released entry becomes the new placeholder, dropping the old one; its data
				// stays referenced until the next removal.
				first_expiry_list_entry = oldest_entry;				
			}
		}
		return ret;			
	}

	public static void main
	(
		String argc[]
	) 
	{
	}
	
	
    private class ExpiryListEntry
    {
    	private Object object;
		private long datetime;
		private ExpiryListEntry next_expiry_list_entry;
		
		public ExpiryListEntry
		(
			Object object
		)
		{
			this.object = object;
			datetime = System.currentTimeMillis();
			next_expiry_list_entry = null;
		}
		
		public ExpiryListEntry newEntry
		(
			Object object
		)
		{
			this.next_expiry_list_entry = new ExpiryListEntry(object);
			return next_expiry_list_entry;
		}
		
		public Object getData
		()
		{
			return object;
		}
		
		public long getDateTime
		()
		{
			return datetime;
		}
		
		public ExpiryListEntry getNextEntry
		()
		{
			return next_expiry_list_entry;
		}
    }
}	

//---------------------------------------------------------------------------------------------
//                                               end of file
//---------------------------------------------------------------------------------------------
