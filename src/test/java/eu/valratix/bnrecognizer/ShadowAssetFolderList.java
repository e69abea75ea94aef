/*
 * Robolectric shadow for AssetManager on SDK 34 and above. It lists through the ARSC 10
 * implementation and reduces each result to its first path segment.
 */
package eu.valratix.bnrecognizer;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host repair, not app code: on assets packed by aapt, Robolectric's AssetManager.list(dir) returns
 * every file below dir as a path ("ron/image/x.png"). A phone returns dir's own entries ("ron"), so
 * this keeps each entry's first path segment.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetFolderList extends ShadowArscAssetManager14 {
	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		// LinkedHashSet keeps first-seen order and merges duplicates: "ron/image/a.png" and
		// "ron/sound/b.mp3" both give one "ron".
		Set<String> entries = new LinkedHashSet<String>();
		for (String entry : ShadowArscAssetManager10.nativeList(ptr, path))
			entries.add(entry.split("/")[0]);
		return entries.toArray(new String[0]);
	}
}
