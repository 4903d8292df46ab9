/* Stand-in backend (see StubServer): the endpoints of the information screens. */
package com.zalrelin.play11.server;

class InfoEndpoints {

    static void register(StubServer server) {
    }
}
