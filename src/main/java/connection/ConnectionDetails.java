package connection;

import features.ApiFeature;

public class ConnectionDetails {
    public ApiFeature[] features;
}
