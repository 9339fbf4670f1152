package com.talvetor.router.builder;

import java.net.URI;
import java.net.URISyntaxException;

public enum RouteType {

    IgnoreRoute("ignore") {
        @Override
        public RouteBuilder getUrlParser() {
            return new IgnoreRouteBuilder();
        }

        @Override
        public int getMode() {
            return 0;
        }
    },
    /**
     * http and https share one builder and mode 1, so both are matched against the same host
     * rules.
     */
    HttpRoute("http") {
        @Override
        public RouteBuilder getUrlParser() {
            return new HttpRouteBuilder();
        }

        @Override
        public int getMode() {
            return 1;
        }
    },
    HttpsRoute("https") {
        @Override
        public RouteBuilder getUrlParser() {
            return new HttpRouteBuilder();
        }

        @Override
        public int getMode() {
            return 1;
        }
    },
    PatientOuterRoute("wypatient") {
        @Override
        public RouteBuilder getUrlParser() {
            return new OuterRouteBuilder();
        }

        @Override
        public int getMode() {
            return 2;
        }
    },
    DoctorOuterRoute("wydoctor") {
        @Override
        public RouteBuilder getUrlParser() {
            return new OuterRouteBuilder();
        }

        @Override
        public int getMode() {
            return 2;
        }
    },
    PageRoute("wynative") {
        @Override
        public RouteBuilder getUrlParser() {
            return new OuterRouteBuilder();
        }

        @Override
        public int getMode() {
            return 2;
        }
    },
    /**
     * tel reports mode 2, but its builder keeps the raw URL and never consults the registry.
     */
    TelRoute("tel") {
        @Override
        public RouteBuilder getUrlParser() {
            return new TelRouteBuilder();
        }

        @Override
        public int getMode() {
            return 2;
        }
    };

    String protocol;

    RouteType(String protocol) {
        this.protocol = protocol;
    }

    public static RouteType factory(String requestUrl) {
        try {
            URI uri = new URI(requestUrl);
            String protocol = uri.getScheme();
            System.out.println("protocol->:" + protocol);
            for (RouteType type : values()) {
                // equals is called on the constant's protocol, so a null scheme simply matches
                // nothing.
                if (type.protocol.equals(protocol)) {
                    return type;
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return IgnoreRoute;
    }


    public abstract RouteBuilder getUrlParser();

    public abstract int getMode();

}
