/*
 * Covers MetaConfig reading the online params kept in SharedPreferences as {key=value} groups, the
 * ParamParser rules, ZipUtils extraction with its path check, and the lookup of string resources
 * by name.
 */
package com.draretro.metabase.config;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void onlineParamsAreReadByGroupAndKey() {
		// Before any params are stored, a lookup gives the empty string, not null.
		assertEquals("", MetaConfig.getOpCtrlParam(context, "a"));
		// Each preferences key holds one group, meta_params, op_server or op_ctrl, and each group
		// is read by its own getter.
		context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).edit()
				.putString("meta_params", "{a=1}{b= x }").putString("op_server", "{s=2}")
				.putString("op_ctrl", "{c=3}").commit();
		assertEquals("1", MetaConfig.getMetaParam(context, "a"));
		// Spaces around a value are trimmed, so b= x gives x.
		assertEquals("x", MetaConfig.getMetaParam(context, "b"));
		assertEquals("", MetaConfig.getMetaParam(context, "missing"));
		assertEquals("2", MetaConfig.getOpServerParam(context, "s"));
		assertEquals("3", MetaConfig.getOpCtrlParam(context, "c"));
		Map expected = new HashMap();
		expected.put("a", "1");
		expected.put("b", "x");
		// getConfigMap returns the whole parsed group as a map.
		assertEquals(expected, MetaConfig.getConfigMap(context, "meta_params"));
	}

	@Test
	public void parserSkipsPartsWithoutKeyAndSplitsAtFirstEquals() {
		Map expected = new HashMap();
		expected.put("k", "a=b");
		expected.put("c", "3");
		// {none} has no equals sign and {=v} has an empty key, so both are skipped. {k=a=b} splits
		// at the first equals sign, and text outside braces is ignored.
		assertEquals(expected, ParamParser.parseParams(" {none}{=v}{k=a=b} junk {c=3}"));
	}

	/**
	 * Each entry holds its own name as content, so the test can tell which entry a file came from;
	 * a name ending in a slash is a directory entry.
	 */
	File zip(String... entries) throws Exception {
		File zip = folder.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String entry : entries) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(entry.getBytes());
		}
		out.close();
		return zip;
	}

	@Test
	public void unzipWritesEachFileAndListsThem() throws Exception {
		File out = new File(folder.getRoot(), "out");
		// The returned list names only files, by their last path segment, joined with commas. The
		// directory entry is not listed, yet dir/a.txt is written inside it.
		assertEquals("a.txt,b.txt", ZipUtils.unzipFile(zip("dir/", "dir/a.txt", "b.txt"), out));
		assertEquals("dir/a.txt", new String(Files.readAllBytes(new File(out, "dir/a.txt").toPath())));
		assertEquals("b.txt", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
	}

	@Test
	public void entryClimbingOutStopsTheExtraction() throws Exception {
		File out = new File(folder.getRoot(), "out");
		// ../x would land outside out, so extraction stops there. x is never written, the later
		// c.txt is skipped, and only a.txt is listed.
		assertEquals("a.txt", ZipUtils.unzipFile(zip("a.txt", "../x", "c.txt"), out));
		assertFalse(new File(folder.getRoot(), "x").exists());
		assertFalse(new File(out, "c.txt").exists());
	}

	@Test
	public void stringResourceIdsAreFoundByName() {
		assertEquals(com.draretro.metasdk.R.string.app_name, ZipUtils.getStringResId(context, "app_name"));
		// An unknown name gives 0.
		assertEquals(0, ZipUtils.getStringResId(context, "no_such_string"));
	}
}
