/*
 * Extends a lookup so that entries holding a Proximity value are found by location, not by equal
 * values. The contains, get and remove operations scan keys in insertion order, skip null or
 * differently keyed entries, and use the first entry whose stored Proximity matches the request's
 * value. A request whose value is null falls back to the parent behaviour. setup also copies the
 * query's radius.
 */
package app.auth.loader;

import app.district.config.GeoPoint;
import java.util.Iterator;
import java.util.LinkedHashMap;

final class ProximityLookup extends AbstractLookup {
   /**
    * Pairs a center point with a radius; the radius that decides a match belongs to the argument
    * of matches, not the receiver.
    */
   static final class Proximity {
      GeoPoint center = null;
      double radius = 0.0D;

      public Proximity(double centerX, double centerY, double radius) {
         this.center = new GeoPoint(centerX, centerY);
         this.radius = radius;
      }

      // True when the other proximity is this one or this center lies within the other's radius.
      public final boolean matches(Object target) {
         if (this == target) {
            return true;
         } else {
            if (target != null) {
               if (Proximity.class == target.getClass()) {
                  Proximity other = (Proximity)target;
                  // Same-instance centers count as a match even when both are null, before any
                  // distance is computed.
                  if (this.center == other.center) {
                     return true;
                  }

                  // For example, if the distance from this center to the other center is 4.0, a
                  // match needs other.radius of at least 4.0, so 5.0 matches and 3.0 does not.
                  if (this.center != null && ErrorLog.distance(this.center, other.center) <= other.radius) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   /**
    * Stays 0.0 until setup runs with a non-null query; the lookups in this class never read it.
    */
   private double radius = 0.0D;

   public ProximityLookup(String... strings) {
      super(strings);
   }

   @Override
   protected final boolean containsNear(LinkedHashMap<Entry, Object> map, Entry entry) {
      if (map != null && entry != null) {
         if (entry.value == null) {
            return super.containsNear(map, entry);
         } else {
            // The LinkedHashMap key set yields entries in insertion order, so the earliest
            // inserted match wins when several proximities overlap.
            Iterator<Entry> iterator = map.keySet().iterator();

            while (true) {
               Entry mapEntry;
               do {
                  do {
                     do {
                        if (!iterator.hasNext()) {
                           return false;
                        }

                        mapEntry = iterator.next();
                     } while (mapEntry == null);
                  } while (mapEntry.key == null);
               } while (!mapEntry.key.equals(entry.key));

               // The stored proximity calls matches with the request's value, so the request's
               // radius decides and values that are not Proximity instances are skipped.
               if (mapEntry.value instanceof Proximity && ((Proximity)mapEntry.value).matches(entry.value)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   @Override
   protected final Object getNear(LinkedHashMap<Entry, Object> map, Entry entry) {
      if (map != null && entry != null) {
         if (entry.value == null) {
            return super.getNear(map, entry);
         } else {
            Iterator<Entry> iterator = map.keySet().iterator();

            while (true) {
               Entry mapEntry;
               do {
                  do {
                     do {
                        if (!iterator.hasNext()) {
                           return null;
                        }

                        mapEntry = iterator.next();
                     } while (mapEntry == null);
                  } while (mapEntry.key == null);
               } while (!mapEntry.key.equals(entry.key));

               if (mapEntry.value instanceof Proximity && ((Proximity)mapEntry.value).matches(entry.value)) {
                  // Fetches by the stored key rather than the request entry, because the request
                  // only matched by distance and may not be equal to any key.
                  return map.get(mapEntry);
               }
            }
         }
      } else {
         return null;
      }
   }

   public final double getRadius() {
      return this.radius;
   }

   @Override
   protected final Object removeNear(LinkedHashMap<Entry, Object> map, Entry entry) {
      if (map != null && entry != null) {
         if (entry.value == null) {
            return super.removeNear(map, entry);
         } else {
            Entry mapEntry = null;
            Iterator<Entry> iterator = map.keySet().iterator();

            search:
            while (true) {
               Entry candidate;
               do {
                  do {
                     do {
                        if (!iterator.hasNext()) {
                           break search;
                        }

                        candidate = iterator.next();
                     } while (candidate == null);
                  } while (candidate.key == null);
               } while (!candidate.key.equals(entry.key));

               if (!iterator.hasNext() && candidate == null) {
                  break;
               }

               if (candidate.value instanceof Proximity && ((Proximity)candidate.value).matches(entry.value)) {
                  mapEntry = candidate;
                  break;
               }
            }

            // Removal happens after the loop has ended, so the map is not changed while its key
            // iterator is still in use.
            if (mapEntry != null) {
               return map.remove(mapEntry);
            }

            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public final void setup(Query query) {
      super.setup(query);
      // A null query leaves the earlier radius in place while the parent setup still runs.
      if (query != null) {
         this.radius = query.getRadius();
      }
   }
}
