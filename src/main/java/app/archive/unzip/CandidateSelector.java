/*
 * Decides whether a new batch of weighted samples should replace the current candidate set.
 * selectCandidates asks shouldUpdate, which needs map mode, a recent accuracy timestamp and a
 * non-empty batch, and, once a previous choice exists, either movement past an accuracy-scaled
 * distance or low key overlap with the previous batch. An accepted batch is deduplicated by key,
 * sorted by descending score and cut to 40 entries, while the raw batch becomes the history for
 * the next overlap check.
 */
package app.archive.unzip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CandidateSelector {

    private List<WeightedSample> history = new ArrayList<>();
    private GpsLocation lastChoice;
    /**
     * Each accepted update clears and refills this same list, so a list returned earlier changes
     * on the next update.
     */
    private ArrayList<WeightedSample> result = new ArrayList<>();

    /**
     * Returns null when the batch is rejected; history, lastChoice and result then stay as they
     * were.
     */
    final List<WeightedSample> selectCandidates(
            GpsLocation currentLoc, List<WeightedSample> newList, boolean isMapMode, long accEndTime, long loopDelay) {
        if (shouldUpdate(currentLoc, newList, isMapMode, accEndTime, loopDelay)) {
            copyTopN(result, newList);
            history.clear();
            history.addAll(newList);
            lastChoice = currentLoc;
            return result;
        }
        return null;
    }

    /**
     * Keeps one sample per key; later samples replace earlier ones with the same key.
     */
    private static List<WeightedSample> dedupeByKey(List<WeightedSample> samples) {
        List<WeightedSample> result = new ArrayList<>();
        Map<Long, WeightedSample> unique = new HashMap<>();
        for (int i = 0; i < samples.size(); i++) {
            WeightedSample sample = samples.get(i);
            unique.put(sample.key, sample);
        }
        // Output order follows HashMap iteration, not input order; copyTopN sorts it afterwards.
        result.addAll(unique.values());
        return result;
    }

    private boolean exceedsThreshold(GpsLocation currentLoc) {
        // Threshold is 200 for accuracy above 10, 50 above 2, otherwise 10; accuracy 15 requires a
        // distance of more than 200 from lastChoice.
        float threshold = ((float) 10) * (currentLoc.accuracy > 10 ? 20 : currentLoc.accuracy > 2 ? 5 : 1);
        return currentLoc.distanceTo(lastChoice) > threshold;
    }

    private static boolean isRecent(GpsLocation currentLoc, long accEndTime, long loopDelay) {
        // With accuracy 5, accEndTime 1000 and loopDelay 4000 the gap of 3000 is under 3500, so
        // the fix counts as recent; an accEndTime of 0 or less never does.
        int recentMs = currentLoc.accuracy >= 10 ? 2000 : 3500;
        return (accEndTime > 0) && (loopDelay - accEndTime < recentMs);
    }

    private List<WeightedSample> sortByScore(List<WeightedSample> list) {
        Collections.sort(list, new Comparator<WeightedSample>() {
            @Override
            public final int compare(WeightedSample first, WeightedSample second) {
                return second.score - first.score;
            }
        });
        return list;
    }

    // Counts keys shared by both lists, looking up the smaller list's keys in the larger one.
    private static boolean isSimilar(List<WeightedSample> first, List<WeightedSample> second) {
        if (first != null && second != null) {
            int firstSize = first.size();
            int secondSize = second.size();
            int total = firstSize + secondSize;
            if (firstSize <= secondSize) {
                List<WeightedSample> swap = second;
                second = first;
                first = swap;
            }
            Map<Object, Integer> keys = new HashMap<>(first.size());
            for (WeightedSample sample : first) {
                keys.put(sample.key, 1);
            }
            int matches = 0;
            for (WeightedSample sample : second) {
                if (keys.get(sample.key) != null) {
                    matches++;
                }
            }
            // Similar when shared keys reach a quarter of the combined size: lists of 10 and 10
            // need 5 matches. A null list counts as dissimilar.
            if (matches * 2.0 >= total * 0.5) {
                return true;
            }
        }
        return false;
    }

    private void copyTopN(List<WeightedSample> target, List<WeightedSample> source) {
        target.clear();
        if (source != null) {
            List<WeightedSample> sorted = sortByScore(dedupeByKey(source));
            int limit = sorted.size() > 40 ? 40 : sorted.size();
            for (int i = 0; i < limit; i++) {
                target.add(sorted.get(i));
            }
        }
    }

    private boolean shouldUpdate(GpsLocation currentLoc, List<WeightedSample> newList, boolean isMapMode, long accEndTime, long loopDelay) {
        if (!isMapMode) {
            return false;
        }
        if (!isRecent(currentLoc, accEndTime, loopDelay) || newList == null || newList.size() <= 0) {
            return false;
        }
        if (lastChoice != null) {
            return exceedsThreshold(currentLoc) || !isSimilar(newList, history);
        }
        return true;
    }
}
