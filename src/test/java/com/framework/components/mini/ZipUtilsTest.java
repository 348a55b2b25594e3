package com.framework.components.mini;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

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
			assertEquals(5, tree(src).size());
			assertEquals(tree(src), tree(dir.resolve("out/src")));
		} finally {
			FileUtils.deleteDirectory(dir.toFile());
		}
	}
}
