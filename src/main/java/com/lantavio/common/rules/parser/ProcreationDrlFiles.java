/*
 * Writes a rule package's text form to a file under the configured rule folder, replacing any file
 * already there. Both printDrlFiles overloads end in the package version, and isInsideFolder
 * checks the resolved path before anything is deleted or written.
 */
package com.lantavio.common.rules.parser;

import com.lantavio.common.config.util.AppConfigUtils;
import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RulePackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.springframework.transaction.annotation.Transactional;

public class ProcreationDrlFiles {
	//知识包存放路径
	private static final String RULE_PATH = AppConfigUtils.getInstance().getDroolsFilePath();
	
	@Transactional
	public void printDrlFiles(Rule rule) {
		printDrlFiles(rule.getRulePackage());
	}

	@Transactional
	public void printDrlFiles(RulePackage rulePackage) {
		Boolean flag = false;
		// the file is only written when at least one rule has a data flag other than 99
		if (rulePackage != null && rulePackage.getRules() != null && rulePackage.getRules().size() > 0)
			for (Rule rule : rulePackage.getRules()) {
				if (rule.getDataFlag().byteValue() != 99) {
					flag = true;
					break;
				}
			}
		try {
			String location = RULE_PATH + "/" + rulePackage.getLocation();
			String text = rulePackage.toString();
			
			File drlFile = new File(location);
			// A location such as ../x resolves outside RULE_PATH and is refused before the old
			// file is touched.
			if (!isInsideFolder(new File(RULE_PATH + "/"), drlFile)) {
				throw new IOException("Rule file location is outside the rule folder: " + rulePackage.getLocation());
			}
			// The old file is removed even when flag stays false, so a package whose rules all
			// have data flag 99 is left with no file.
			if (drlFile.exists()) {
				drlFile.delete();
			}
			if (flag) {
				try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(location),
						"GBK")) {
					out.write(text);
					out.flush();
				}
			}
		} catch (Exception ex) {
			throw new ApplicationException("ERROR_RULES_ONPRINTDRLFILES\n" + ex, ex);
		}
	}

	private static boolean isInsideFolder(File folder, File target) throws IOException {
		String folderPath = folder.getCanonicalPath();
		// The trailing separator keeps a folder /rules from matching /rules2/a.drl.
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return target.getCanonicalPath().startsWith(folderPath);
	}
}
