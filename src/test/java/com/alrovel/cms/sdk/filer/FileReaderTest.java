package com.alrovel.cms.sdk.filer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A batch file written record by record through AESFiler, as FileWriter writes it, is read back
 * by FileReader.
 */
public class FileReaderTest {
	private static final String PASSWORD = "secret";
	private static final String[] RECORDS = { "HD header", "OR first order", "OR second order" };

	@TempDir
	File dir;

	@BeforeAll
	static void registerProvider() {
		// The Configurator registers "BC" from MSDKConfig.xml; the filer alone needs it here.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * Each record is encrypted on its own and followed by a clear order separator; closing marks
	 * the header closed.
	 */
	private File writeBatch() throws Exception {
		FileHeader header = new FileHeader();
		header.setFileType("Batch");
		header.setLineLength(121);
		header.setRecordDelimiter("\n");
		File file = new File(dir, "batch.bat");
		AESFiler filer = new AESFiler(header);
		filer.createFile(file);
		for (int i = 0; i < RECORDS.length; i++) {
			filer.writeClearBytes(filer.encrypt(String.format("%-120s\n", RECORDS[i]).getBytes(), PASSWORD));
			OrderSeparator sep = new OrderSeparator();
			sep.setType(i == 0 ? "Sp" : "Or");
			sep.setOrderCount(i);
			sep.setRecordCount(i + 1);
			filer.writeClearBytes(sep.toString().getBytes());
		}
		header.setBatchClosed(true);
		filer.writeHeader();
		filer.closeFile();
		return file;
	}

	@Test
	public void readsTheRecordsInOrder() throws Exception {
		FileReader reader = new FileReader(writeBatch(), PASSWORD, "batch", new DispatcherFactory());
		for (String record : RECORDS) {
			assertEquals(String.format("%-120s\n", record), new String(reader.getNextRecord()));
		}
		assertFalse(reader.hasNextRecord());
		assertEquals(2, reader.getOrderSeparator().getOrderCount());
		reader.close();
	}

	@Test
	public void refusesAWrongPassword() throws Exception {
		File file = writeBatch();
		FilerException ex = assertThrows(FilerException.class,
				() -> new FileReader(file, "wrong", "batch", new DispatcherFactory()));
		assertEquals(FilerError.DecryptionError, ex.getError());
	}
}
