package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A rule filter on a kind of the shipped card model, through the recognizer.
 */
public class RuleFilterTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void creditCardFilterRejectsABillWithoutAnAmount() throws Exception {
        File[] model = new File("src/main/assets/teddata/bls").listFiles((d, name) -> name.endsWith("_baolongconfig.zip"));
        assertTrue(ZipUtils.unzip(model[0], dir.getRoot()));
        PhoneRecognizer.InitConfig config = new PhoneRecognizer.InitConfig();
        config.baseDir = dir.getRoot().getPath();
        config.binaryModel = true;
        config.poolSize = 1;
        config.keepAliveSeconds = 5L;
        PhoneRecognizer engine = new PhoneRecognizer(config);
        assertTrue(engine.loadResources());
        engine.state = 2;

        assertTrue(engine.recognize("95528", "【晨光银行】尾号5012信用卡账单金额980.00元，还款日3月9日", "", null).matched);
        // The card and the date alone would make a result; the credit-card filter wants more.
        assertFalse(engine.recognize("95528", "【晨光银行】尾号5012信用卡账单已出，还款日3月9日", "", null).matched);
    }
}
