/*
 * Server-side dispatcher for remote calls on the account EJB object. invoke picks a case by the
 * incoming method index, reads each argument from the request stream, calls the matching method on
 * the target implementation, and writes any return value to the response it returns. The Class
 * objects used to read and write values are loaded by name on first use and cached in static
 * fields shared across calls. Stream I/O failures become UnmarshalException on the argument side
 * and MarshalException on the result side, while exceptions thrown by the implementation leave
 * invoke unchanged.
 */
package examples.cluster.ejb.account;

import java.io.IOException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.ejb.extensions.EJBContext;
import weblogic.rmi.MarshalException;
import weblogic.rmi.UnmarshalException;
import weblogic.rmi.extensions.IncomingRequest;
import weblogic.rmi.extensions.OutgoingResponse;
import weblogic.rmi.extensions.ServerObjectReference;
import weblogic.rmi.extensions.Skeleton;
import weblogic.rmi.extensions.WRMIInputStream;
import weblogic.rmi.extensions.WRMIOutputStream;

public final class AccountBeanEOImpl_WLSkel
    extends Skeleton {

    private static final boolean verbose_methods = false;
    static final int WEBLOGIC_TEMPLATE_VERSION = 4;
    protected final int get_weblogic_template_version() {
	return WEBLOGIC_TEMPLATE_VERSION;
    }

    static Class ejbObjectClass = null;
    static Class accountResultClass = null;
    static Class objectClass = null;
    static Class ejbHomeClass = null;
    static Class handleClass = null;
    static Class weblogicEjbContextClass = null;
    static Class ejbContextClass = null;
    /**
     * A missing class becomes NoClassDefFoundError, which is an Error and so escapes the
     * marshalling exception mapping in the cases.
     */
    static Class loadClass(String type) {
	try {
	    return Class.forName(type);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (
		e.getMessage() );
	}
    }

      /**
       * Indexes 0 to 3 reach isIdentical and the three business methods, 4 to 10 the remaining EJB
       * object operations, and any other index is rejected. The request and response are cast to
       * the WRMI stream types, so other stream types fail with ClassCastException.
       */
      public OutgoingResponse invoke(ServerObjectReference objectReference,
				     int methodIndex,
				     IncomingRequest request,
				     OutgoingResponse response)
	throws Throwable {

	Object implementation = objectReference.getImplementation();

	switch (methodIndex) {
	case 0: { // isIdentical(EJBObject)

	    EJBObject object;
	    boolean res;

	    WRMIInputStream wrmis = (WRMIInputStream) request;

	    try {
		// The first use loads javax.ejb.EJBObject into ejbObjectClass, and later calls reuse it.
		// Both I/O errors and unknown-class errors become UnmarshalException.
		object = (EJBObject) wrmis.readObject(ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")));
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }

	    res = ((Account) implementation).isIdentical(object);


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		// The result is written as a primitive boolean, so no class lookup is needed.
		wrmos.writeBoolean(res);
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 1: { // balance()


	    AccountResult retValue;

	    // balance() takes no arguments, so nothing is read from the request.
	    retValue = ((Account) implementation).balance();


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 2: { // deposit(double)

	    double amount;
	    AccountResult retValue;

	    WRMIInputStream wrmis = (WRMIInputStream) request;

	    try {
		// The amount arrives as a raw double. A truncated stream fails here and is reported as an
		// argument error before deposit runs, so the balance is unchanged.
		amount = wrmis.readDouble();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }

	    retValue = ((Account) implementation).deposit(amount);


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 3: { // withdraw(double)

	    double amount;
	    AccountResult retValue;

	    WRMIInputStream wrmis = (WRMIInputStream) request;

	    try {
		amount = wrmis.readDouble();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }

	    // An AccountException from withdraw is not caught here, so it leaves invoke before
	    // anything is written to the response.
	    retValue = ((Account) implementation).withdraw(amount);


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 4: { // getPrimaryKey()

	    Object retValue;

	    retValue = ((Account) implementation).getPrimaryKey();


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		// The key is written against java.lang.Object because getPrimaryKey declares no narrower
		// type.
		wrmos.writeObject(retValue ,objectClass!=null?objectClass:(objectClass = loadClass("java.lang.Object")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 5: { // getEJBHome()

	    EJBHome retValue;

	    retValue = ((Account) implementation).getEJBHome();


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 6: { // getHandle()

	    Handle retValue;

	    retValue = ((Account) implementation).getHandle();


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,handleClass!=null?handleClass:(handleClass = loadClass("javax.ejb.Handle")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	case 7: { // getEJBContext()

	    EJBContext retValue;

	    // getEJBContext, setEJBContext and setEJBHome are called through the WebLogic EJBObject
	    // extension interface rather than Account.
	    retValue = ((weblogic.ejb.extensions.EJBObject) implementation).getEJBContext();


	    try {
		WRMIOutputStream wrmos = (WRMIOutputStream) response;

		wrmos.writeObject(retValue ,weblogicEjbContextClass!=null?weblogicEjbContextClass:(weblogicEjbContextClass = loadClass("weblogic.ejb.extensions.EJBContext")));
	    } catch (IOException e) {
		throw new MarshalException ( "error marshalling return", e);
	    }

	    break;
	}

	// remove() returns nothing, so the response is returned with nothing written to it; cases 9
	// and 10 behave the same way.
	case 8: { // remove()

	    ((Account) implementation).remove();

	    break;
	}

	case 9: { // setEJBContext(javax.ejb.EJBContext)

	    javax.ejb.EJBContext ctx;

	    WRMIInputStream wrmis = (WRMIInputStream) request;

	    try {
		ctx = (javax.ejb.EJBContext) wrmis.readObject(ejbContextClass!=null?ejbContextClass:(ejbContextClass = loadClass("javax.ejb.EJBContext")));
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }

	    ((weblogic.ejb.extensions.EJBObject) implementation).setEJBContext(ctx);

	    break;
	}

	case 10: { // setEJBHome(javax.ejb.EJBHome)

	    EJBHome home;

	    WRMIInputStream wrmis = (WRMIInputStream) request;

	    try {
		// This reuses the ejbHomeClass cache that case 5 also fills, so whichever case runs first
		// loads javax.ejb.EJBHome.
		home = (EJBHome) wrmis.readObject(ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome")));
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }

	    ((weblogic.ejb.extensions.EJBObject) implementation).setEJBHome(home);

	    break;
	}

	default:
	    // An unknown index is reported as an unmarshalling failure, with the method description
	    // taken from the inherited methodInfo.
	    throw new UnmarshalException("Method identifier [" +
					 methodInfo(methodIndex) +
					 "] out of range");
	}
	// This is the same response object that was passed in, holding whatever the case wrote.
	return response;
    }


}
