// Stand-in for the IDE's location of one of its folders (here: the install folder).
package org.eclipse.osgi.service.datalocation;

import java.net.URL;

public interface Location
{
	URL getURL();
}
