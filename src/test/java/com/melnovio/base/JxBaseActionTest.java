/*
 * Runs the HintAction mapped at /hint through the Struts 2 dispatcher with StrutsJUnit4TestCase's
 * mock request and response. It checks that JxBaseAction receives both servlet objects, and that
 * the optHint, pageScript and pageTarget request parameters reach its getters.
 */
package com.melnovio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.opensymphony.xwork2.ActionProxy;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;

public class JxBaseActionTest extends StrutsJUnit4TestCase<JxBaseActionTest.HintAction> {

	/** An application's action, declared in struts.xml. */
	public static class HintAction extends JxBaseAction {
		private static final long serialVersionUID = 1L;
	}

	@Test
	public void dispatcherInjectsTheServletObjectsAndTheHints() throws Exception {
		request.setParameter("optHint", "saved");
		request.setParameter("pageScript", "reload()");
		request.setParameter("pageTarget", "_top");
		// The proxy comes from struts.xml's /hint mapping; the parameters set above are applied
		// when execute runs.
		ActionProxy proxy = getActionProxy("/hint");
		assertEquals("success", proxy.execute());
		HintAction action = (HintAction) proxy.getAction();
		assertSame(request, action.request);
		assertSame(response, action.response);
		assertEquals("saved", action.getOptHint());
		assertEquals("reload()", action.getPageScript());
		assertEquals("_top", action.getPageTarget());
	}
}
