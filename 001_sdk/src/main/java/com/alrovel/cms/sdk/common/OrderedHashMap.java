package com.alrovel.cms.sdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A Hash implementation that also records its keys in the order
 * they were put into the map.
 * 
 * @param <TKey>
 *            type of key
 * @param <TValue>
 *            type of value
 */
public class OrderedHashMap<TKey, TValue> extends HashMap<TKey, TValue>
{
	static final long serialVersionUID = 1240304807876753184L;

	// Array of keys
	private List<TKey> keys = new ArrayList<TKey>();

	/**
	 * Puts key and values; see Map interface
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	public TValue put(TKey key, TValue value)
	{
		boolean existed = super.containsKey(key);
		TValue result = super.put(key, value);
		// The key is recorded only when it is new, so replacing a value keeps the key's original
		// position.
		if (!existed)
			keys.add(key);
		return result;
	}

	/**
	 * Removes key and value; see Map interface
	 * 
	 * @param key
	 *            key
	 * @return value removed from key set
	 */
	public TValue remove(Object key)
	{
		for (int i = 0; i < keys.size(); i++)
			if (keys.get(i).equals(key))
			{
				// Only the first recorded occurrence is dropped from the key list.
				keys.remove(i);
				break;
			}

		return super.remove(key);
	}

	/**
	 * Clears all elements from map
	 */
	public void clear()
	{
		super.clear();
		keys.clear();
	}
	
	/**
	 * Return the first value in the ordered list of values
	 * If the size of the map is 0, we return null
	 */
	public TValue getFirstValue()
	{
		if (this.size() == 0)
			return null;
		
		// The value for the earliest recorded key, read at its current mapping.
		return super.get(this.keys.get(0));
	}
}
