// Stand-in for the obfuscated Glide name com.bumptech.glide.manager.l (com.bumptech.glide.manager.RequestManagerTreeNode)
// of a request manager with no child managers, as Glide's application-wide one.
package com.bumptech.glide.manager;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.RequestManager;

public class l implements RequestManagerTreeNode {

    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
