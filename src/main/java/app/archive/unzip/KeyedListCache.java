/*
 * Groups values into per-key synchronized lists inside a concurrent map and also tracks one
 * current value per key. put replaces a key's current value and keeps the list in step by removing
 * the old value through remove and adding the new one through add. Every public method swallows
 * any Throwable, so a failure shows up only as a null result or as no change.
 */
package app.archive.unzip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按整数 key 分组的 list 缓存类
 */
public final class KeyedListCache {

	private ConcurrentHashMap<Integer, CacheEntry> entries = new ConcurrentHashMap<>();

	/**
	 * 用于put时封装的数据类型
	 * @param <T> 缓存类型
	 */
	private final class CacheEntry<T> {
        /**
         * values is the key's list; value is the item last set by put, which put also keeps in
         * values.
         */
        public List<T> values = Collections.synchronizedList(new ArrayList<T>());
		public T value = null;

		public CacheEntry() {
		}
	}

	/**
	 * 根据 缓存 序号获取 缓存数据
	 * @param key 缓存序号
	 * @param <T> 放入的类型
	 * @return 缓存类型
	 */
	public final <T> List<T> getValues(int key) {
		List<T> list = null;
		try {
			// Returns the live synchronized list, not a copy, so callers see later changes and
			// must synchronize on it while iterating; the result is null for a key never used.
			CacheEntry entry = this.entries.get(key);
			if (entry != null) {
				list = entry.values;

			}
		} catch (Throwable e) {

		}
		return list;
	}

	/**
	 * 清除缓存
	 * @param <T> 缓存类型
	 */
	public final <T> void clear() {
		if (this.entries == null) {
			return;
		}
		try {
			for (Map.Entry<Integer, CacheEntry> entry : this.entries.entrySet()) {
				CacheEntry value = entry.getValue();
				// Empties each list before dropping the entries, so a caller still holding a list
				// from getValues sees it emptied too.
				value.values.clear();
				value.value = null;
			}
			this.entries.clear();
		} catch (Throwable e) {
		}
	}

	/**
	 * 将数据放入缓存中
	 * @param key 缓存位置值
	 * @param value 存储的数据
	 */
	public final <T> void put(int key, T value) {
		if (this.entries == null) {
			return;
		}
		try {
			CacheEntry<T> ok = this.entries.get(key);
			if (ok == null) {
				ok = new CacheEntry<>();
				// If two threads create an entry for the same key, the slower one adopts the
				// winner's entry, so neither list is lost.
				CacheEntry<T> prev = this.entries.putIfAbsent(key, ok);
				ok = (prev != null) ? prev : ok;
			}
			// Compares references: putting the same object again does nothing, while an equal but
			// distinct object still goes through the replace.
			if (ok.value == value) {
				return;
			}
			// Example: put(1, a) and then put(1, b) leave the list [b] and value b; on the first
			// put the old value is null, so remove does nothing.
			remove(key, ok.value);
			ok.value = value;
			add(key, value);
		} catch (Throwable e) {
		}
	}

	/**
	 * 清空指定键值对应的列表
	 * @param key 缓存位置值
	 */
	public final <T> void clearList(Integer key) {
		try {
			if (this.entries.containsKey(key)) {
				CacheEntry entry = this.entries.get(key);
				if ((entry != null) && (entry.values != null)) {
					entry.values.clear();
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 移除列表中对应元素
	 * @param key 列表位置值
	 * @param value 对应元素值
	 */
	public final <T> void remove(Integer key, T value) {
		if (value == null) {
			return;
		}
		if (this.entries == null) {
			return;
		}
		try {
			if (this.entries.containsKey(key)) {
				CacheEntry ok = this.entries.get(key);
				if (ok != null) {
					if ((ok.values != null) && (ok.values.contains(value))) {
						ok.values.remove(value);
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 向 指定 列表位置中添加元素
	 * @param key 列表位置值
	 * @param value 被添加元素
	 */
	public final <T> void add(Integer key, T value) {
		if (value == null) {
			return;
		}
		if (this.entries == null) {
			return;
		}
		try {
			CacheEntry ok = this.entries.get(key);
			if (ok == null) {
				ok = new CacheEntry();
				CacheEntry prev = this.entries.putIfAbsent(key, ok);
				ok = (prev != null) ? prev : ok;
			}
			// Values already present by equals are skipped, so each list holds distinct values,
			// and a null value never gets this far.
			if ((ok.values == null) || (ok.values.contains(value))) {
				return;
			}
			ok.values.add(value);
		} catch (Throwable e) {
		}
	}
}
