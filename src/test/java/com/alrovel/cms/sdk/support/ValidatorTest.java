package com.alrovel.cms.sdk.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.JavaProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Validator writes its environment report into the working directory. */
public class ValidatorTest {

	@Test
	void writesReport(@TempDir File dir) throws Exception {
		JavaProgram.run(dir, Validator.class.getName());
		File[] reports = dir.listFiles((d, name) -> name.startsWith("SDKReport-") && name.endsWith(".txt"));
		assertEquals(1, reports.length);
		String report = Files.readString(reports[0].toPath());
		assertTrue(report.contains("MSDK_HOME=" + new File("sdkhome").getAbsolutePath()));
		// the build puts the SDK jar where the Validator looks, so it dumps every config file of the home
		for (File config : new File("sdkhome/config").listFiles((d, name) -> name.endsWith(".xml")))
			assertTrue(report.contains("Dumping config file " + config.getAbsolutePath()), config.getName());
	}
}
