/*
 * FastDFS stand-in (not FastDFS): a tracker and a storage server on 127.0.0.1 that answer only the commands
 * fastdfs-client-java 1.27 (org.csource.fastdfs) sends to upload, download and delete a file, plus QUIT and
 * ACTIVE_TEST. Files are kept in one folder; their ids are group1/M00/00/00/<random>.<ext>.
 * Start: java -cp target/test-classes com.framework.stubs.FastDfsStub [folder [trackerPort storagePort]]
 */
package com.framework.stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

public class FastDfsStub {
	private static final String GROUP = "group1";
	private final File dir;
	private final int storagePort;
	private final ServerSocket[] servers;

	public FastDfsStub(File dir, int trackerPort, int storagePort) throws IOException {
		this.dir = dir;
		this.storagePort = storagePort;
		InetAddress local = InetAddress.getByName("127.0.0.1");
		servers = new ServerSocket[] { new ServerSocket(trackerPort, 50, local), new ServerSocket(storagePort, 50, local) };
		for (final ServerSocket server : servers) {
			Thread accept = new Thread(() -> {
				while (!server.isClosed()) {
					try {
						Socket socket = server.accept();
						new Thread(() -> serve(socket)).start();
					} catch (IOException e) {
						// closed
					}
				}
			});
			accept.setDaemon(true);
			accept.start();
		}
	}

	public void close() throws IOException {
		for (ServerSocket server : servers) {
			server.close();
		}
	}

	/** one connection: header = body length (8 bytes), command, status; then the body */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				byte[] body = new byte[(int) in.readLong()];
				byte cmd = in.readByte();
				in.readByte();
				in.readFully(body);
				if (cmd == 82) { // QUIT
					return;
				}
				out.write(answer(cmd, body));
			}
		} catch (EOFException e) {
			// client closed
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] answer(byte cmd, byte[] body) throws IOException {
		switch (cmd) {
		case 101: // tracker: storage to upload to (without / with group)
		case 104:
			return reply(0, ByteBuffer.allocate(40).put(field(GROUP, 16)).put(field("127.0.0.1", 15)).putLong(storagePort).put((byte) 0).array());
		case 102: // tracker: storage to download from / to delete at
		case 103:
			return reply(0, ByteBuffer.allocate(39).put(field(GROUP, 16)).put(field("127.0.0.1", 15)).putLong(storagePort).array());
		case 111: // active test
			return reply(0, new byte[0]);
		case 11: { // upload: store path index (1), size (8), extension (6), content
			String ext = new String(body, 9, 6, "UTF-8").trim();
			String name = UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
			Files.write(new File(dir, name).toPath(), Arrays.copyOfRange(body, 15, body.length));
			return reply(0, ByteBuffer.allocate(16 + name.length() + 10).put(field(GROUP, 16)).put(("M00/00/00/" + name).getBytes("UTF-8")).array());
		}
		case 14: { // download: offset (8), bytes (8), group (16), file name
			File file = file(body, 32);
			return file.isFile() ? reply(0, Files.readAllBytes(file.toPath())) : reply(2, new byte[0]);
		}
		case 12: // delete: group (16), file name
			return reply(file(body, 16).delete() ? 0 : 2, new byte[0]);
		default:
			return reply(22, new byte[0]);
		}
	}

	private File file(byte[] body, int offset) throws IOException {
		String path = new String(body, offset, body.length - offset, "UTF-8");
		return new File(dir, path.substring(path.lastIndexOf('/') + 1));
	}

	private static byte[] field(String value, int size) throws IOException {
		return Arrays.copyOf(value.getBytes("UTF-8"), size);
	}

	private static byte[] reply(int status, byte[] body) {
		return ByteBuffer.allocate(10 + body.length).putLong(body.length).put((byte) 100).put((byte) status).put(body).array();
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "target/fdfs");
		dir.mkdirs();
		int tracker = args.length > 2 ? Integer.parseInt(args[1]) : 18220;
		int storage = args.length > 2 ? Integer.parseInt(args[2]) : 18221;
		new FastDfsStub(dir, tracker, storage);
		System.out.println("FastDFS stand-in: tracker 127.0.0.1:" + tracker + ", storage 127.0.0.1:" + storage + ", files in " + dir.getAbsolutePath());
		Thread.currentThread().join();
	}
}
