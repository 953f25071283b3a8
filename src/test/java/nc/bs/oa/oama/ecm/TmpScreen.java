package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMWindowActivity;

public class TmpScreen extends UMWindowActivity {
	@Override
	public void onInit(Bundle b) {
	}

	@Override
	public String getNameSpace() {
		return "nc.bs.oa.oama.ecm";
	}

	@Override
	public String getControllerName() {
		return "Tmp";
	}

	public void actionOnCancelBtnClick(View v, UMEventArgs a) {
	}
}
