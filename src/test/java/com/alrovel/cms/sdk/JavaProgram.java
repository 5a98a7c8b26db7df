package com.alrovel.cms.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs a main class in a new JVM as its users run it: MSDK_HOME set to sdkhome, the given working
 * directory, the test class path.
 */
public final class JavaProgram {

	private JavaProgram() {
	}

	/** Returns the program's output; fails unless it exits with 0. */
	public static String run(File dir, String mainClass, String... args) throws Exception {
		String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.map(entry -> new File(entry).getAbsolutePath()).collect(Collectors.joining(File.pathSeparator));
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classPath, mainClass));
		command.addAll(List.of(args));
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		builder.environment().put("MSDK_HOME", new File("sdkhome").getAbsolutePath());
		Process process = builder.start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
		return output;
	}
}
