package com.lantavio.common.config.util;

import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.parser.MachinePath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings in rules.properties on the class path.
 */
public class AppConfigUtils {

	private static final AppConfigUtils INSTANCE = new AppConfigUtils();

	private final Properties properties = new Properties();

	private AppConfigUtils() {
		try (InputStream in = AppConfigUtils.class.getResourceAsStream("/rules.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException ex) {
			throw new ApplicationException(ex);
		}
	}

	public static AppConfigUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * The folder for DRL files: drools.filePath, or "drl" under the machine path when it is not
	 * set. The folder is made when missing.
	 */
	public String getDroolsFilePath() {
		String path = properties.getProperty("drools.filePath", "").trim();
		if (path.isEmpty()) {
			path = MachinePath.getMachinePath() + "/drl";
		}
		new File(path).mkdirs();
		return path;
	}
}
