package cn.ixvinix.zgpx.Login;

import org.junit.Test;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.testing.JobTest;

import static org.junit.Assert.assertNotNull;

/** The application starts and the login screen opens with its layout. */
public class LoginScreenTest extends JobTest {
    @Override
    protected String seedName() {
        return "account.json";
    }

    @Test
    public void applicationStartsAndLoginScreenOpens() {
        assertNotNull(BaseApplication.getInstance());
        LoginActivity login = launch(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.username_edt));
        assertNotNull(login.findViewById(R.id.password_edt));
        assertNotNull(login.findViewById(R.id.login_btn));
    }
}
