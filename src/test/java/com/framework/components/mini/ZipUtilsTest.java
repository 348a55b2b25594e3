/*
 * Zips a temp folder with nested, empty and binary content, unzips it elsewhere, and compares both
 * trees path by path. It then checks that an archive entry named with "../" makes unzip fail
 * without writing outside the output directory.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class ZipUtilsTest {

	/** 相对路径到内容（目录为"/"） */
	private static Map<String, String> tree(Path root) throws IOException {
		Map<String, String> map = new TreeMap<String, String>();
		try (Stream<Path> paths = Files.walk(root)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				map.put(root.relativize(p).toString(), Files.isDirectory(p) ? "/" : Arrays.toString(Files.readAllBytes(p)));
			}
		}
		return map;
	}

	@Test
	public void folderZippedAndUnzippedIsIdentical() throws Exception {
		Path dir = Files.createTempDirectory("Toffice_zip");
		try {
			Path src = dir.resolve("src");
			Files.createDirectories(src.resolve("sub/empty"));
			Files.write(src.resolve("说明.txt"), "甲乙".getBytes("UTF-8"));
			Files.write(src.resolve("sub/b.bin"), new byte[] { 0, 1, 2, (byte) 255 });
			ZipUtils.zip(dir.resolve("src.zip").toString(), src.toString());
			ZipUtils.unzip(dir.resolve("src.zip").toString(), dir.resolve("out").toString());
			// 5 entries: the root, 说明.txt, sub, sub/empty and sub/b.bin.
			assertEquals(5, tree(src).size());
			// The unzipped tree sits under out/src, so the zip keeps the folder name as the root
			// of its entries.
			assertEquals(tree(src), tree(dir.resolve("out/src")));

			// 条目名带"../"的压缩包不能写到输出目录之外
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir.resolve("up.zip").toFile()))) {
				// The entry is closed with no data; only its name matters.
				zip.putNextEntry(new ZipEntry("../up.txt"));
			}
			assertThrows(Exception.class, () -> ZipUtils.unzip(dir.resolve("up.zip").toString(), dir.resolve("out").toString()));
			assertFalse(Files.exists(dir.resolve("up.txt")));
		} finally {
			FileUtils.deleteDirectory(dir.toFile());
		}
	}
}
