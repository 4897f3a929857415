package ads.model
